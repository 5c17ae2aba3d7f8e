/*
 * Loads two parallel line lists from text resources and shows a form where the user types a region
 * code or part of a region name. Pressing Ok finds the first matching entry and fills both fields
 * from the same index of the two lists. startApp must run before commandAction, because it builds
 * the lists, fields and commands that the handler compares against. The static instance field
 * holds the last constructed object and is cleared on destroy and by the two static reset
 * routines. A search that matches nothing shows an alert and leaves the fields unchanged.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

public class RegionMidlet extends FakeMIDlet implements CommandListener 
{

    /**
     * Set by the constructor and cleared by destroyApp and the static routines, so getInstance
     * returns null before construction and after shutdown.
     */
    private static RegionMidlet instance;
	
    private FakeDisplay display = FakeDisplay.getDisplay(this);
    private Command exitCommand, aboutCommand, okCommand;
    Form form;
    TextField codeField, nameField;
    /**
     * Parallel lists: index i of codes and index i of regions describe the same region, so both
     * resources must hold their non-empty lines in the same order and in equal number.
     */
    Vector codes, regions;

    static
    {
        MultiME.classLoaded("k");
        instance = null;
    }

    public RegionMidlet() 
	{
        instance = this;
    }

    public static final RegionMidlet getInstance() 
	{
        return instance;
    }

    public final void startApp() 
	{
        // An IOException while reading leaves a list empty, and commandAction then skips the
        // search that uses it.
        codes = loadList("codes");
        regions = loadList("regions");
        form = new Form("\u0420\u0435\u0433\u0438\u043e\u043d\u044b BY");
        // The 3-character limit means a code longer than three characters can never be typed or
        // matched.
        codeField = new TextField("\u041a\u043e\u0434 \u0440\u0435\u0433\u0438\u043e\u043d\u0430:", "", 3, TextField.NUMERIC);
        nameField = new TextField("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0440\u0435\u0433\u0438\u043e\u043d\u0430:", "", 50, TextField.ANY);

        form.setCommandListener(this);
        exitCommand = new Command("\u0412\u044b\u0445\u043e\u0434", Command.EXIT, 1);
        form.addCommand(exitCommand);

        aboutCommand = new Command("\u041e", Command.EXIT, 1);
        form.addCommand(aboutCommand);

        okCommand = new Command("Ok", Command.OK, 1);
        form.addCommand(okCommand);

        form.append("\u0417\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u0435 \u043b\u044e\u0431\u043e\u0435 \u0438\u0437 \u043f\u043e\u043b\u0435\u0439 \u043d\u0438\u0436\u0435 - \u0432\u0442\u043e\u0440\u043e\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u043d\u0430\u0436\u0430\u0442\u0438\u044f Ok\n\n");
        form.append(codeField);
        form.append(nameField);

        display.setCurrent(form);
    }

    public final void showForm() 
	{
    	FakeDisplay.getDisplay(this).setCurrent(form);
    }


    public final void pauseApp() 
	{
    }

    public final void destroyApp(boolean unconditional) 
	{
        instance = null;
        form = null;
    }


    final void quit() 
	{
        // destroyApp runs first, so instance and form are cleared before notifyDestroyed reports
        // the shutdown.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Reads a UTF-8 text resource and returns its non-empty lines.
     */
    final Vector loadList(String file) 
	{
    	Vector vect = new Vector();

        byte buf[];
        char chars[];

        // The path is built from the name, so "codes" is read from "/codes.txt".
        InputStream s = MultiME.getResourceAsStream(this.getClass(), "/" + file + ".txt", "k");
        try
        {
        	// available() is taken as the whole resource length; readFully reads until buf is full.
        	buf = new byte[s.available()];
        	try
        	{
        		new DataInputStream(s).readFully(buf);
        	}
        	finally
        	{
        		s.close();
        	}
        	String text = new String(buf, "UTF-8");
        	chars = new char[text.length()];
        	text.getChars(0, text.length(), chars, 0);

        	String str = "";
            for (int i=0; i< chars.length; i++)
            {
            	// '\n' or '\r' ends a line, so CRLF files give the same entries; blank lines are
            	// skipped.
            	if (chars[i] == '\n' || chars[i] == '\r')
            	{
            		if(str.compareTo("") != 0)
            		{
            			vect.addElement(str);
            			str = "";
            		}
            	}
            	else
            	{
                	str += chars[i];
            	}
            }
            // A last line with no newline after it is an entry too.
            if(str.compareTo("") != 0)
            {
            	vect.addElement(str);
            }
        }
        catch (IOException ioe) {}

        return vect;
    }


    /**
     * Looks up a region by code or, failing that, by part of its name,
     * and fills in both fields with the match.
     */
    public final void commandAction(final Command command, final Displayable disp) 
	{
    	
		// If the preview call returns true, the command counts as handled and none of the branches
		// below run.
		if(MultiME.previewCommandAction(this, command, disp))
		{
			return;
		}
    	
        if (command == okCommand) 
		{
        	int pos, num = -1;
        	// The code search runs only when the field has text and the list has entries;
        	// otherwise num stays -1 and the name search gets its turn.
        	if (codeField.getString().compareTo("") != 0 && codes.size() > 0)
        	{
        		pos = 0;
        		try
        		{
        			for(final Enumeration enu = codes.elements(); enu.hasMoreElements();)
        			{
        				// Codes are compared as integers, so "07" matches "7". A code that is no
        				// number, such as a lone "-" in the field, ends the code search unmatched.
        				if(Integer.parseInt(enu.nextElement().toString()) == Integer.parseInt(codeField.getString()))
        				{
        					num = pos;
        					break;
        				}
        				pos++;
        			}
        		}
        		catch (NumberFormatException nfe) {}
        	}
        	// The name search runs only if no code matched and is a case-insensitive substring
        	// test where the first hit wins; typing "sk" picks the first region whose name
        	// contains "sk" or "SK".
        	if(num < 0 && nameField.getString().compareTo("") != 0 && regions.size() > 0)
        	{
				pos = 0;
				for(final Enumeration enu = regions.elements(); enu.hasMoreElements();)
				{
					if(enu.nextElement().toString().toLowerCase().indexOf(nameField.getString().toLowerCase()) != -1)
					{
						num = pos;
						break;
					}
					pos++;
				}
        	}
        	if(num >= 0)
        	{
        		// The same num selects from both lists, so it must be a valid index in each of
        		// them.
        		codeField.setString((String)codes.elementAt(num));
        		nameField.setString((String)regions.elementAt(num));
        	}
        	else
        	{
        		Alert alert = new Alert("\u041e\u0448\u0438\u0431\u043a\u0430!");
        		alert.setString("\u041d\u0438\u0447\u0435\u0433\u043e \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e!");
        		// With FOREVER, the alert stays until the user dismisses it, and the return leaves
        		// both fields as typed.
        		alert.setTimeout(Alert.FOREVER);
        		display.setCurrent(alert);
        		return;
        	}
        }
        else if (command == exitCommand)
        {
        	quit();
        }
        else if (command == aboutCommand)
        {
        	display.setCurrent(new BelarusRegionsScreen());
        }
    }

    /**
     * Repeats the work of the static initializer: it reports the class as loaded and clears
     * instance.
     */
    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("k");
        instance = null;
    }

    /**
     * Clears instance only, without the loaded report that the other static routine makes.
     */
    public static void staticSuperCleaningRoutine()
    {
        instance = null;
    }
   
}
