/*
 * Shows a scrollable canvas screen with an image centred on the first screenful and five text
 * lines placed just below it, so the user has to scroll down to read them. Key hooks reached
 * through MultiME move scrollOffset one line at a time, between the top and the point where the
 * last line is on screen. paint redraws the shifted content and draws arrows for the directions
 * that still hold more. Building the screen makes it current at once, and its back command returns
 * to the form of the midlet taken from RegionMidlet.getInstance.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.FakeDisplay;
import multime.MultiME;
import multime.misc.PublicKeys;

public final class BelarusRegionsScreen extends Canvas
    implements CommandListener, PublicKeys
{

    private Command backCommand;
    private RegionMidlet midlet;
    private FakeDisplay display;
    private Font font;
    /**
     * Lines scrolled from the top. It is zero or negative, and paint shifts all content up by
     * scrollOffset * lineHeight pixels.
     */
    int scrollOffset;
    int width;
    int height;
    int lineHeight;
    /**
     * While true, the next paint takes width, height and the starting textY from its clip; that
     * happens once.
     */
    boolean firstPaint;
    /**
     * Top of the first text line before the scroll shift. It starts at the screen height, with 96
     * as the minimum, and is then rounded up to a multiple of lineHeight.
     */
    int textY;

    public BelarusRegionsScreen() {
        scrollOffset = 0;
        firstPaint = true;
        backCommand = new Command("\u041D\u0430\u0437\u0430\u0434", Command.BACK, 1);
        // The display and the later showForm call both use the object that getInstance returns
        // here.
        midlet = RegionMidlet.getInstance();
        display = FakeDisplay.getDisplay(midlet);
        addCommand(backCommand);
        setCommandListener(this);
        // Constructing the screen is enough to show it.
        display.setCurrent(this);
    }

    public final void paint(Graphics graphics) {
        if (firstPaint) {
            firstPaint = false;
            width = graphics.getClipWidth();
            height = graphics.getClipHeight();
            // Starting the text a full screen down leaves the first view to the image alone. A
            // height of 80 gives textY 96, and a height of 120 gives 120.
            if((textY = height) < 96) {
                textY = 96;
            }
        }
        int color = graphics.getColor();
        graphics.setColor(0xffffff);
        // Clears only the clip area to white, then restores the incoming colour, which the text
        // and arrows use.
        graphics.fillRect(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        graphics.setColor(color);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(font);
        lineHeight = font.getHeight();
        // Rounds textY up to the next multiple of lineHeight: with height 100 and lineHeight 14,
        // it goes from 100 to 112. Later paints leave it unchanged unless the font height changes.
        for(; textY % lineHeight != 0; textY++);
        // With scrollOffset -2 and lineHeight 14, everything below is drawn 27 pixels higher.
        graphics.translate(0, scrollOffset * lineHeight + 1);
        try {
            // The image is centred; a load failure leaves only the text.
            graphics.drawImage(MultiME.createImage("/byavto.png", "j"), width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        catch(IOException e) { }
        graphics.drawString("Region BY v1.2", 6, textY, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Copyright \u00A9 2009", 6, textY + lineHeight, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("by Pavel", 6, textY + lineHeight * 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u20AC\u20AC\u20AC\u20AC\u20AC", 6, textY + lineHeight * 3, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u20AC\u20AC\u20AC\u20AC\u20AC", 6, textY + lineHeight * 4, Graphics.TOP | Graphics.LEFT);
        // The up arrow shows once the view is at least one line down. Adding the scroll distance
        // back cancels the translation, so the tip lands at screen row 2 and the 7-pixel base at
        // row 5.
        if(scrollOffset * lineHeight + lineHeight <= 0) {
            graphics.drawLine(width - 6, Math.abs(scrollOffset * lineHeight) + 4, width - 12, Math.abs(scrollOffset * lineHeight) + 4);
            graphics.drawLine(width - 7, Math.abs(scrollOffset * lineHeight) + 3, width - 11, Math.abs(scrollOffset * lineHeight) + 3);
            graphics.drawLine(width - 8, Math.abs(scrollOffset * lineHeight) + 2, width - 10, Math.abs(scrollOffset * lineHeight) + 2);
            graphics.drawLine(width - 9, Math.abs(scrollOffset * lineHeight) + 1, width - 9, Math.abs(scrollOffset * lineHeight) + 1);
        }
        // The down arrow shows while the text bottom, textY + 5 * lineHeight, still lies below the
        // screen. With height 100, lineHeight 14 and textY 112, the limit is 82 pixels, so the
        // arrow disappears at scrollOffset -6, which is 84 pixels down.
        if(scrollOffset * lineHeight > (lineHeight * 5 + textY - height) * -1) {
            graphics.drawLine(width - 9, (Math.abs(scrollOffset * lineHeight) + height) - 3, width - 9, (Math.abs(scrollOffset * lineHeight) + height) - 3);
            graphics.drawLine(width - 8, (Math.abs(scrollOffset * lineHeight) + height) - 4, width - 10, (Math.abs(scrollOffset * lineHeight) + height) - 4);
            graphics.drawLine(width - 7, (Math.abs(scrollOffset * lineHeight) + height) - 5, width - 11, (Math.abs(scrollOffset * lineHeight) + height) - 5);
            graphics.drawLine(width - 6, (Math.abs(scrollOffset * lineHeight) + height) - 6, width - 12, (Math.abs(scrollOffset * lineHeight) + height) - 6);
        }
    }


    /**
     * Up, left, 2 and 4 move one line toward the top. Down, right, 8 and 6 move one line further.
     * Each move is allowed only under its arrow's test. Any other key leaves the offset alone but
     * still repaints.
     */
    final void scrollByKey(int keyCode) {
        // Down keys are examined only in this "not an up key" branch.
        if(getGameAction(keyCode) != UP && getGameAction(keyCode) != LEFT && keyCode != KEY_NUM2 && keyCode != KEY_NUM4) {
            if((getGameAction(keyCode) == DOWN || getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM8 || keyCode == KEY_NUM6) && scrollOffset * lineHeight > (lineHeight * 5 + textY - height) * -1) {
                scrollOffset--;
            }
        } else
        if(scrollOffset * lineHeight + lineHeight <= 0) {
            scrollOffset++;
        }
        repaint();
    }


    public void keyReleased(int keyCode) {
        // Key events pass to MultiME. The scrolling itself happens in the __key hooks further
        // down.
        MultiME.globalKeyReleased(this, keyCode);
    }


    public void keyRepeated(int keyCode) {
        MultiME.globalKeyRepeated(this, keyCode);
    }


    public final void commandAction(Command command, Displayable displayable) {
        // If previewCommandAction reports the command as handled, back is not acted on here.
        if(!MultiME.previewCommandAction(this, command, displayable) && command == backCommand) {
            midlet.showForm();
        }
    }

    static {
        // Reports the class load to MultiME with the same key that paint passes when loading the
        // image.
        MultiME.classLoaded("j");
    }



    public void keyPressed(int keyCode) {
        MultiME.globalKeyPressed(this, keyCode);
    }
    /**
     * This hook is empty, so pressing a key alone never scrolls; the released and repeated hooks
     * do the moving.
     */
    public void __keyPressed(int keyCode) {
    }
    public void __keyRepeated(int keyCode) {
        scrollByKey(keyCode);
    }
    public void __keyReleased(int keyCode) {
        scrollByKey(keyCode);
    }
    public static void staticClinitSuperClone() {
        // Repeats the static initializer's registration.
        MultiME.classLoaded("j");
    }
    public static void staticSuperCleaningRoutine() {
    }
}
