package multime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import multime.misc.PublicKeys;

import CylaLio.VINChecker;
import unnamed.RegionMidlet;
import unnamed.RegionSearchMidlet;
import unnamed.Regions;

/**
 * The bundle's MIDlet: lists the apps, starts the one selected and shows the list again when it
 * ends. The phone's pause, resume and destroy go on to the running app.
 */
public class MultiME extends MIDlet implements CommandListener
{
    /**
     * names, folders and the cases in start share one order. An index past the last case falls to
     * the default case, Regions.
     */
    private static final String[] names = { "VIN Checker", "Region UA", "Region BY", "Region RU" };

    /** Each app's resource folder, in the order of names. */
    private static final String[] folders = { "/vin", "/ua", "/by", "/ru" };

    /**
     * Set by the constructor. FakeDisplay and FakeMIDlet reach the bundle's Display, properties
     * and list through it.
     */
    static MultiME instance;

    /** The index of the app that is starting or running, or -1 while the list shows. */
    private static int running = -1;

    /** Maps the id of each class that has reported itself to its app's resource folder. */
    private static final Hashtable appFolders = new Hashtable();

    private final Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private List list;
    private FakeMIDlet app;

    public MultiME()
    {
        instance = this;
    }

    protected void startApp()
    {
        // On a resume after a pause, the running app gets startApp again and the list stays
        // hidden.
        if (app != null)
        {
            app.startApp();
            return;
        }
        // The list is built once; later calls reuse it with its last selection.
        if (list == null)
        {
            list = new List("MultiME", List.IMPLICIT, names, null);
            list.addCommand(exitCommand);
            list.setCommandListener(this);
        }
        Display.getDisplay(this).setCurrent(list);
    }

    protected void pauseApp()
    {
        if (app != null)
        {
            app.pauseApp();
        }
    }

    protected void destroyApp(boolean unconditional)
    {
        if (app != null)
        {
            app.destroyApp(unconditional);
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == exitCommand)
        {
            // The running app, if any, is destroyed before the bundle ends.
            destroyApp(true);
            notifyDestroyed();
        }
        else if (command == List.SELECT_COMMAND)
        {
            start(list.getSelectedIndex());
        }
    }

    /**
     * Creates the app anew, letting its class report its id again, and starts it.
     */
    private void start(int index)
    {
        // running must be set before the class's static routine runs, so that classLoaded files
        // the id under this app's folder.
        running = index;
        switch (index)
        {
        case 0:
            // A static block runs only once per class load. This call repeats its work on every
            // start, registering the id again and clearing the old instance.
            VINChecker.staticClinitSuperClone();
            app = new VINChecker();
            break;
        case 1:
            RegionSearchMidlet.staticClinitSuperClone();
            app = new RegionSearchMidlet();
            break;
        case 2:
            RegionMidlet.staticClinitSuperClone();
            app = new RegionMidlet();
            break;
        default:
            Regions.staticClinitSuperClone();
            app = new Regions();
            break;
        }
        app.startApp();
    }

    /**
     * The running app has called notifyDestroyed: the list shows again.
     */
    final void appDestroyed()
    {
        // With app null, a later pause, resume or destroy from the phone no longer reaches the
        // ended app.
        app = null;
        running = -1;
        Display.getDisplay(this).setCurrent(list);
    }

    /**
     * Records that the class with this id belongs to the app that is starting or running.
     */
    public static void classLoaded(String id)
    {
        // Ids reported while the list shows are dropped. An id reported again takes the folder of
        // the app starting now.
        if (running >= 0)
        {
            appFolders.put(id, folders[running]);
        }
    }

    /**
     * Reads name from the resource folder of the app that id belongs to; null when it is missing.
     */
    public static InputStream getResourceAsStream(Class c, String name, String id)
    {
        // For example, id "k" reported while Region BY starts and name "/codes.txt" give
        // "/by/codes.txt".
        return c.getResourceAsStream(appFolders.get(id) + name);
    }

    /**
     * Reads the image name from the resource folder of the app that id belongs to.
     */
    public static Image createImage(String name, String id) throws IOException
    {
        // The path is built as in getResourceAsStream: the folder, then name.
        return Image.createImage(appFolders.get(id) + name);
    }

    /**
     * MultiME's first look at every command of an app. It puts no command of its own on an app's
     * screens, so it hands every command on to the app.
     */
    public static boolean previewCommandAction(CommandListener listener, Command command, Displayable displayable)
    {
        // Returning true would make the app's commandAction return without acting on the command.
        return false;
    }

    /**
     * The key code reaches the screen unchanged.
     */
    public static void globalKeyPressed(PublicKeys screen, int keyCode)
    {
        screen.__keyPressed(keyCode);
    }

    public static void globalKeyReleased(PublicKeys screen, int keyCode)
    {
        screen.__keyReleased(keyCode);
    }

    public static void globalKeyRepeated(PublicKeys screen, int keyCode)
    {
        screen.__keyRepeated(keyCode);
    }
}
