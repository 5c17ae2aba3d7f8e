/*
 * Looks up a region by number or by name on a single form. startApp loads two line lists from
 * resources. On the search command, the code field is matched numerically against one list;
 * failing that, the name field is matched as a case-insensitive substring of the other. A match
 * fills both fields from the entries at the same index, and no match brings up an alert. The info
 * command opens UkraineRegionsScreen, whose back command calls showForm; that screen reaches this
 * object through the static instance until destroyApp clears it.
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

public class RegionSearchMidlet extends FakeMIDlet
    implements CommandListener
{

    Form form;
    TextField codeField;
    TextField nameField;
    /**
     * Code strings, one per resource line. Element i belongs with element i of regionNames, and
     * the search relies on that pairing.
     */
    Vector codes;
    Vector regionNames;
    /**
     * Set by the constructor. It is cleared by destroyApp and by both static routines, after which
     * getInstance returns null.
     */
    private static RegionSearchMidlet instance = null;
    private FakeDisplay display;
    private Command searchCommand;
    private Command exitCommand;
    private Command infoCommand;

    public RegionSearchMidlet()
    {
        display = FakeDisplay.getDisplay(this);
        instance = this;
    }

    public static final RegionSearchMidlet getInstance()
    {
        return instance;
    }

    public final void startApp()
    {
        // Each call reloads both lists and builds a new form with empty fields.
        codes = loadList("codes");
        regionNames = loadList("regions");
        form = new Form("\u0420\u0435\u0433\u0438\u043E\u043D\u044B UA");
        // The code field accepts at most 3 digits. The name field takes any input, up to 50
        // characters.
        codeField = new TextField("\u041A\u043E\u0434 \u0440\u0435\u0433\u0438\u043E\u043D\u0430:", "", 3, TextField.NUMERIC);
        nameField = new TextField("\u041D\u0430\u0437\u0432\u0430\u043D\u0438\u0435 \u0440\u0435\u0433\u0438\u043E\u043D\u0430(\u0420\u0423\u0421) \u0438\u043B\u0438 \u0431\u0443\u043A\u0432\u0435\u043D\u043D\u044B\u0439 \u043A\u043E\u0434(EN):", "", 50, TextField.ANY);
        form.setCommandListener(this);
        // Equal priority leaves the ordering to the device.
        exitCommand = new Command("\u0412\u044B\u0445\u043E\u0434", Command.EXIT, 1);
        form.addCommand(exitCommand);
        // The info command is also of type EXIT, so commandAction tells it apart from exit only by
        // object identity.
        infoCommand = new Command("\u041E", Command.EXIT, 1);
        form.addCommand(infoCommand);
        searchCommand = new Command("Ok", Command.OK, 1);
        form.addCommand(searchCommand);
        form.append("\u0417\u0430\u043F\u043E\u043B\u043D\u0438\u0442\u0435 \u043B\u044E\u0431\u043E\u0435 " +
                    "\u0438\u0437 \u043F\u043E\u043B\u0435\u0439 \u043D\u0438\u0436\u0435 - \u0432" +
                    "\u0442\u043E\u0440\u043E\u0435 \u0437\u0430\u043F\u043E\u043B\u043D\u0438" +
                    "\u0442\u0441\u044F \u043F\u043E\u0441\u043B\u0435 " +
                    "\u043D\u0430\u0436\u0430\u0442\u0438\u044F Ok\n\n");
        form.append(codeField);
        form.append(nameField);
        display.setCurrent(form);
    }

    public final void showForm()
    {
        // Requires startApp to have run; destroyApp sets form to null.
        FakeDisplay.getDisplay(this).setCurrent(form);
    }

    public final void pauseApp() { }

    public final void destroyApp(boolean unconditional)
    {
        instance = null;
        form = null;
    }

    final void exitApp()
    {
        // In MIDP, notifyDestroyed does not call destroyApp, so the cleanup has to run here first.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * The whole resource, sized by available(), is read and decoded as UTF-8. '\n' or '\r' ends a
     * line, so CRLF files give the same entries; empty lines are skipped, and text after the last
     * newline is an entry too. A read error returns whatever was collected so far, possibly an
     * empty vector.
     */
    final Vector loadList(String file)
    {
        Vector vector = new Vector();
        // A name such as "codes" becomes the path "/codes.txt".
        InputStream istream = MultiME.getResourceAsStream(this.getClass(), "/" + file + ".txt", "i");
        try {
            // readFully fills exactly the number of bytes that available() reported.
            byte[] bytes = new byte[istream.available()];
            try {
                new DataInputStream(istream).readFully(bytes);
            }
            finally {
                // The stream is closed even when reading throws; the exception then reaches the
                // outer catch.
                istream.close();
            }
            String str = new String(bytes, "UTF-8");
            char[] carr = new char[str.length()];
            str.getChars(0, str.length(), carr, 0);
            String buf = "";
            for(int i = 0; i < carr.length; i++) {
                // For "1\r\n2", the '\r' closes "1", the '\n' finds an empty buffer and adds
                // nothing, and "2" is added after the loop.
                if(carr[i] == '\n' || carr[i] == '\r') {
                    if(buf.compareTo("") != 0) {
                        vector.addElement(buf);
                        buf = "";
                    }
                } else
                    buf += carr[i];
            }
            if(buf.compareTo("") != 0)
                vector.addElement(buf);

        }
        catch(IOException e) { }
        return vector;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(!MultiME.previewCommandAction(this, command, displayable))
        {
            if(command == searchCommand) {
                int idx = -1;
                // An empty code field, or an empty code list, skips straight to the name search.
                if(codeField.getString().compareTo("") != 0 && codes.size() > 0) {
                    int i = 0;
                    Enumeration codesEn = codes.elements();
                    try {
                        while(codesEn.hasMoreElements()) {
                            // Comparing numerically means "07" matches a stored "7". A code that is
                            // no number, such as a lone "-" in the field, ends the search unmatched.
                            int code = Integer.parseInt(codesEn.nextElement().toString());
                            // The field is parsed again for every entry; its text stays the same
                            // throughout the loop.
                            if(code == Integer.parseInt(codeField.getString())) {
                                idx = i;
                                break;
                            }
                            // i counts the entries passed over, so on a match it is the index into
                            // both lists.
                            i++;
                        }
                    }
                    catch(NumberFormatException e) { }
                }
                // The name is tried only when the code gives no match, so a matching code wins
                // even if a name is also typed.
                if(idx < 0 && nameField.getString().compareTo("") != 0 && regionNames.size() > 0) {
                    int i = 0;
                    Enumeration namesEn = regionNames.elements();
                    while(namesEn.hasMoreElements()) {
                        String region = namesEn.nextElement().toString();
                        // Lowercasing both sides makes the test ignore case, and the first entry
                        // containing the text wins. A single letter therefore selects the earliest
                        // name that contains it.
                        if(region.toLowerCase().indexOf(nameField.getString().toLowerCase()) != -1) {
                            idx = i;
                            break;
                        }
                        i++;
                    }
                }
                if(idx < 0) {
                    Alert alert = new Alert("\u041E\u0448\u0438\u0431\u043A\u0430!");
                    alert.setString("\u041D\u0438\u0447\u0435\u0433\u043E \u043D\u0435 \u043D\u0430\u0439\u0434\u0435\u043D\u043E!");
                    // The alert stays until the user dismisses it.
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert);
                }
                else {
                    // Typing "07" that matched a stored "7" leaves "7" in the field, and a partial
                    // name is replaced by the full stored one.
                    codeField.setString((String)codes.elementAt(idx));
                    nameField.setString((String)regionNames.elementAt(idx));
                }
            } else
                if(command == exitCommand)
                    exitApp();
                else
                    if(command == infoCommand)
                        display.setCurrent(new UkraineRegionsScreen());
        }
    }

    static {
        // Reports the class load to MultiME under the key also passed to getResourceAsStream in
        // loadList.
        MultiME.classLoaded("i");
    }



    public static void staticClinitSuperClone() {
        MultiME.classLoaded("i");
        // As well as repeating the load registration, this clears instance, just as
        // staticSuperCleaningRoutine does.
        instance = null;
    }
    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
