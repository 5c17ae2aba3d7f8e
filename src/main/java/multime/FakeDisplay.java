package multime;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * An app's view of the phone's screen: every app shows its screens on the bundle MIDlet's Display.
 */
public final class FakeDisplay
{
    private static final FakeDisplay display = new FakeDisplay();

    private FakeDisplay()
    {
    }

    /**
     * The midlet argument is ignored: every app gets this one instance, and its screens go to the
     * bundle's Display.
     */
    public static FakeDisplay getDisplay(FakeMIDlet midlet)
    {
        return display;
    }

    public void setCurrent(Displayable next)
    {
        // MultiME.instance must be set before an app shows a screen, so the bundle MIDlet has to
        // be constructed first.
        Display.getDisplay(MultiME.instance).setCurrent(next);
    }

    public void setCurrent(Alert alert, Displayable next)
    {
        Display.getDisplay(MultiME.instance).setCurrent(alert, next);
    }
}
