/*
 * Runs the Russian region look-up. A Region RU user types a code or part of a name, presses Ok,
 * and the form fills in both fields from the first matching pair. startApp loads the codes and
 * regions resources through MultiME, whose folder is chosen by the id "f". That id is reported by
 * the static block and again by staticClinitSuperClone. startApp builds the form, and
 * commandAction needs the fields and lists it creates, so it must run first. Exit tears the app
 * down and hands control back to MultiME's list.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * The Russian region lookup form; line N of codes belongs to line N of regions.
 */
public class Regions extends FakeMIDlet
    implements CommandListener
{

    Form form;
    TextField codeField;
    TextField nameField;
    /**
     * codes and regions are parallel lists: entry i of one pairs with entry i of the other.
     */
    Vector codes;
    Vector regions;
    /**
     * Holds the instance built last; destroyApp and staticClinitSuperClone set it back to null.
     */
    private static Regions instance = null;
    private FakeDisplay display;
    private Command okCommand;
    private Command exitCommand;
    private Command infoCommand;

    public Regions()
    {
        display = FakeDisplay.getDisplay(this);
        instance = this;
    }

    public static final Regions getInstance()
    {
        return instance;
    }

    public final void startApp()
    {
        // The codes are loaded before the regions, but only their order within each file matters
        // for pairing.
        codes = loadList("codes");
        regions = loadList("regions");
        form = new Form("\u0420\u0435\u0433\u0438\u043E\u043D\u044B RU");
        // The field takes at most three digits, so codes such as 116 or 777 fit.
        codeField = new TextField("\u041A\u043E\u0434 \u0440\u0435\u0433\u0438\u043E\u043D\u0430:", "", 3, TextField.NUMERIC);
        nameField = new TextField("\u041D\u0430\u0437\u0432\u0430\u043D\u0438\u0435 \u0440\u0435\u0433\u0438\u043E\u043D\u0430:", "", 50, TextField.ANY);
        form.setCommandListener(this);
        exitCommand = new Command("\u0412\u044B\u0445\u043E\u0434", Command.EXIT, 1);
        form.addCommand(exitCommand);
        // Its type is EXIT like exitCommand's, so commandAction tells the two apart by identity,
        // not by type.
        infoCommand = new Command("\u041E", Command.EXIT, 1);
        form.addCommand(infoCommand);
        okCommand = new Command("Ok", Command.OK, 1);
        form.addCommand(okCommand);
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
        FakeDisplay.getDisplay(this).setCurrent(form);
    }

    public final void pauseApp() { }

    public final void destroyApp(boolean unconditional)
    {
        instance = null;
        form = null;
    }

    /**
     * notifyDestroyed makes MultiME drop its reference to the app and show its list again.
     */
    final void exitApp()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Reads a UTF-8 text resource and returns its non-empty lines; '\n' or '\r' ends a line.
     */
    final Vector loadList(String file)
    {
        Vector vector = new Vector();
        // The id "f" selects this app's folder. When the app is started from the list's fourth
        // entry, "f" maps to "/ru", giving "/ru/codes.txt".
        InputStream istream = MultiME.getResourceAsStream(this.getClass(), "/" + file + ".txt", "f");
        try {
            // available() sizes the buffer, and readFully then fills exactly that many bytes.
            byte[] bytes = new byte[istream.available()];
            try {
                new DataInputStream(istream).readFully(bytes);
            }
            finally {
                istream.close();
            }
            String str = new String(bytes, "UTF-8");
            String buf = "";
            for(int i = 0; i < str.length(); i++) {
                if(str.charAt(i) == '\n' || str.charAt(i) == '\r') {
                    if(buf.length() != 0) {
                        vector.addElement(buf);
                        buf = "";
                    }
                } else
                    buf += str.charAt(i);
            }
            if(buf.length() != 0)
                vector.addElement(buf);
        }
        catch(IOException e) { }
        // Lines are added only after the whole text has decoded, so an IOException here, including
        // an unsupported encoding, returns an empty vector.
        return vector;
    }

    /**
     * Looks up a region by code or, failing that, by part of its name, and fills in both fields
     * with the first match.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        // MultiME sees each command first; a true answer would end handling here.
        if(MultiME.previewCommandAction(this, command, displayable))
        {
            return;
        }
        if(command == okCommand) {
            int idx = -1;
            if(codeField.getString().length() != 0) {
                // A code that is no number, such as a lone "-" in the field, matches nothing.
                try {
                    int code = Integer.parseInt(codeField.getString());
                    // The idx < 0 test stops the loop at the first match.
                    for(int i = 0; i < codes.size() && idx < 0; i++) {
                        // Codes are compared as numbers, so input "2" matches stored "02" and
                        // "026" matches "26".
                        if(Integer.parseInt(codes.elementAt(i).toString()) == code) {
                            idx = i;
                        }
                    }
                }
                catch(NumberFormatException e) { }
            }
            // The name is tried only when the code matched nothing, as a case-insensitive
            // substring of each region.
            if(idx < 0 && nameField.getString().length() != 0) {
                String name = nameField.getString().toLowerCase();
                for(int i = 0; i < regions.size() && idx < 0; i++) {
                    if(regions.elementAt(i).toString().toLowerCase().indexOf(name) != -1) {
                        idx = i;
                    }
                }
            }
            if(idx < 0) {
                Alert alert = new Alert("\u041E\u0448\u0438\u0431\u043A\u0430!");
                alert.setString("\u041D\u0438\u0447\u0435\u0433\u043E \u043D\u0435 \u043D\u0430\u0439\u0434\u0435\u043D\u043E!");
                // FOREVER keeps the alert up until it is dismissed; with no next screen given, the
                // form shows again afterwards.
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
            }
            else {
                // Both fields take the stored text, so input "2" turns into "02".
                codeField.setString((String)codes.elementAt(idx));
                nameField.setString((String)regions.elementAt(idx));
            }
        } else
            if(command == exitCommand)
                exitApp();
            else
                if(command == infoCommand)
                    display.setCurrent(new RussiaDistrictsScreen());
    }

    static {
        // Runs once per class load, at which point MultiME may or may not have an app index set.
        MultiME.classLoaded("f");
    }

    /**
     * MultiME calls this before each new Regions, so "f" is mapped to the folder of the index that
     * is now running.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("f");
        instance = null;
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
