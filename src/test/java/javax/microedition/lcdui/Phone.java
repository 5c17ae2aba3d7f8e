package javax.microedition.lcdui;

import java.util.Enumeration;

import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The tests' user of the phone. It starts the bundle in the headless emulator, once per JVM and
 * again after the bundle has exited, and acts on the screen that the phone shows as its keys do.
 * It lives in lcdui's package to reach a screen's commands and a canvas's key handlers.
 */
public final class Phone
{
    private Phone()
    {
    }

    public static synchronized MIDlet bundle()
    {
        // The emulator starts only while MultiME is not the current MIDlet: once per JVM, and
        // again after the bundle has ended.
        if (!(MIDletBridge.getCurrentMIDlet() instanceof multime.MultiME))
        {
            // With the system class loader, tests and emulator share classes, so casts such as to
            // SplashScreen work on the emulator's screens.
            Headless.main(new String[] { "--usesystemclassloader", "multime.MultiME" });
            // Returns only once the bundle's list shows.
            await(List.class);
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    /** What the phone shows once the screen changes asked for so far have been made. */
    public static Displayable current()
    {
        Display display = Display.getDisplay(bundle());
        // callSerially runs after pending screen changes, so its run means that earlier setCurrent
        // calls have taken effect. done is locked before callSerially, so notify cannot come
        // before wait.
        final Object done = new Object();
        synchronized (done)
        {
            display.callSerially(new Runnable()
            {
                public void run()
                {
                    synchronized (done)
                    {
                        done.notify();
                    }
                }
            });
            try
            {
                // After five seconds without a notify, the screen current at that moment is
                // returned.
                done.wait(5000);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag that the catch cleared.
                Thread.currentThread().interrupt();
            }
        }
        return display.getCurrent();
    }

    /** Waits up to five seconds for the phone to show a screen of this type, and returns it. */
    public static Displayable await(Class type)
    {
        // 250 tries with 20 ms sleeps make about five seconds, plus the time each current() takes.
        for (int i = 0; i < 250; i++)
        {
            Displayable shown = current();
            if (type.isInstance(shown))
            {
                return shown;
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }
        Assert.fail("the phone shows no " + type.getName() + " but " + current());
        // Assert.fail throws, so this return is never reached.
        return null;
    }

    /**
     * Returns the bundle's list of apps; where a test left an app running, the bundle is ended
     * and started anew first.
     */
    public static List home()
    {
        if (!(current() instanceof List))
        {
            // The emulator ends the bundle. The next bundle() starts it anew, and its startApp
            // shows the list.
            MIDletBridge.notifyDestroyed();
        }
        return (List) await(List.class);
    }

    /** Starts an app from the bundle's list and returns the app's first screen. */
    public static Displayable start(String app)
    {
        choose(app);
        return current();
    }

    /** Selects the list entry, or the form's image item, that bears this text. */
    public static void choose(String text)
    {
        Displayable shown = current();
        if (shown instanceof List)
        {
            List list = (List) shown;
            for (int i = 0; i < list.size(); i++)
            {
                if (list.getString(i).equals(text))
                {
                    list.setSelectedIndex(i, true);
                    // The listener is called directly on the test thread, as an IMPLICIT list does
                    // on a selection.
                    list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
                    return;
                }
            }
        }
        else if (shown instanceof Form)
        {
            Form form = (Form) shown;
            for (int i = 0; i < form.size(); i++)
            {
                if (form.get(i) instanceof ImageItem && text.equals(((ImageItem) form.get(i)).getAltText()))
                {
                    form.get(i).select();
                    return;
                }
            }
        }
        Assert.fail(shown + " has no entry " + text);
    }

    /** Presses the command with this label on the screen that the phone shows. */
    public static void press(String label)
    {
        Displayable shown = current();
        for (Enumeration e = shown.getCommands().elements(); e.hasMoreElements();)
        {
            Command command = (Command) e.nextElement();
            if (command.getLabel().equals(label))
            {
                // The listener is called directly on the test thread, not the emulator's event
                // thread.
                shown.getCommandListener().commandAction(command, shown);
                return;
            }
        }
        Assert.fail(shown + " has no command " + label);
    }

    /** Presses and releases a key on the canvas that the phone shows. */
    public static void key(int keyCode)
    {
        Canvas canvas = (Canvas) current();
        // keyPressed and keyReleased are protected, reachable here because Phone is in lcdui's
        // package.
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    /** Holds a key down on the canvas that the phone shows until it repeats once. */
    public static void repeat(int keyCode)
    {
        ((Canvas) current()).keyRepeated(keyCode);
    }

    /** Paints the canvas that the phone shows at its size, and returns the picture. */
    public static Image paint()
    {
        Canvas canvas = (Canvas) current();
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        // Paints into a mutable image of the canvas's size, not onto the emulator's screen.
        canvas.paint(image.getGraphics());
        return image;
    }

    /** The phone's pause and resume of the bundle. */
    public static void pauseAndResume() throws Exception
    {
        MIDletAccess access = MIDletBridge.getMIDletAccess(bundle());
        // The phone's order: pauseApp, then startApp, which MultiME passes on to the running app.
        access.pauseApp();
        access.startApp();
    }
}
