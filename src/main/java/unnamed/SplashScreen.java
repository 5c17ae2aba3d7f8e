package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.FakeDisplay;

/**
 * A splash screen: paints its image, and its text when there is one. Once shown, after timeout
 * milliseconds or at a key press, it hands DISMISS_COMMAND to its command listener.
 */
public class SplashScreen extends Canvas
{
    /**
     * Shared by every splash; listeners recognise the dismissal by comparing against this one
     * command.
     */
    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);

    /** Milliseconds the splash stays before it dismisses itself. */
    public int timeout;

    private CommandListener listener;
    private Image image;
    private String text;
    private Font textFont;
    private Timer timer;

    /**
     * The display is not kept: the screen learns from showNotify and hideNotify when it shows.
     */
    public SplashScreen(FakeDisplay display)
    {
    }

    public void setCommandListener(CommandListener listener)
    {
        // Displayable gives no public getter for its listener, so dismiss keeps its own copy.
        super.setCommandListener(listener);
        this.listener = listener;
    }

    public void setImage(Image image)
    {
        this.image = image;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setTextFont(Font font)
    {
        textFont = font;
    }

    protected void paint(Graphics g)
    {
        // The whole canvas is painted black before the image is drawn.
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null)
        {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (text != null && text.length() > 0)
        {
            g.setColor(0xffffff);
            if (textFont != null)
            {
                g.setFont(textFont);
            }
            // The text is centred two pixels above the bottom edge, over the image.
            g.drawString(text, getWidth() / 2, getHeight() - 2, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    protected synchronized void showNotify()
    {
        // An earlier timer is stopped first, so a second showNotify cannot leave it to dismiss the
        // new showing early.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                // Runs on the Timer's thread, so the listener's commandAction is called from there
                // too.
                dismiss();
            }
        }, timeout);
    }

    protected void hideNotify()
    {
        // Hiding cancels the pending dismissal; showing again restarts the full timeout.
        stopTimer();
    }

    protected void keyPressed(int keyCode)
    {
        dismiss();
    }

    /**
     * Hands DISMISS_COMMAND on once per showing: a key after the timeout, or the other way round,
     * does nothing.
     */
    private void dismiss()
    {
        // stopTimer is synchronized, so only one of the timer and a key press gets true and hands
        // the command on.
        if (stopTimer() && listener != null)
        {
            listener.commandAction(DISMISS_COMMAND, this);
        }
    }

    /** Stops the timer; true when it was running. */
    private synchronized boolean stopTimer()
    {
        if (timer == null)
        {
            return false;
        }
        timer.cancel();
        timer = null;
        return true;
    }
}
