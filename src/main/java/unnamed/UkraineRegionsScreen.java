/*
 * Shows a scrollable canvas screen opened by RegionSearchMidlet's info command: an image centred
 * on the first screen, with five text lines starting below it. paint fixes the layout on its first
 * call and then draws everything shifted up by scrollOffset lines, with arrows marking whether
 * more lies above or below. The repeated and released key hooks change scrollOffset by one line
 * within the bounds those arrows use, and the back command hands control to the midlet's showForm.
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

public final class UkraineRegionsScreen extends Canvas
    implements CommandListener, PublicKeys
{

    private Command backCommand;
    private RegionSearchMidlet midlet;
    private FakeDisplay display;
    private Font font;
    /**
     * Always zero or negative; each unit is one font line of upward shift.
     */
    int scrollOffset;
    int width;
    int height;
    int lineHeight;
    boolean firstPaint;
    /**
     * Row of the first text line before shifting: the screen height or 96, whichever is larger,
     * rounded up to a multiple of lineHeight.
     */
    int textY;

    public UkraineRegionsScreen() {
        scrollOffset = 0;
        firstPaint = true;
        backCommand = new Command("\u041D\u0430\u0437\u0430\u0434", Command.BACK, 1);
        // Relies on the static instance that RegionSearchMidlet sets in its constructor and that
        // destroyApp clears.
        midlet = RegionSearchMidlet.getInstance();
        display = FakeDisplay.getDisplay(midlet);

        addCommand(backCommand);
        setCommandListener(this);
        // Construction alone makes this screen current.
        display.setCurrent(this);
    }

    public final void paint(Graphics graphics) {
        if (firstPaint) {
            firstPaint = false;
            width = graphics.getClipWidth();
            height = graphics.getClipHeight();
            // Placing the text a full screen down keeps the first view to the image alone; a
            // 90-pixel screen gets textY 96.
            if((textY = height) < 96) {
                textY = 96;
            }
        }
        int color = graphics.getColor();
        graphics.setColor(0xffffff);
        graphics.fillRect(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        graphics.setColor(color);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(font);
        lineHeight = font.getHeight();
        // With textY 96 and lineHeight 13, the loop stops at 104.
        for(; textY % lineHeight != 0; textY++);
        // Moves content up by scrollOffset lines, plus a 1-pixel downward nudge.
        graphics.translate(0, scrollOffset * lineHeight + 1);
        try {
            // The image is centred; if it fails to load, only the text is drawn.
            graphics.drawImage(MultiME.createImage("/regions.png", "h"), width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        catch(IOException e) { }
        graphics.drawString("Region UA v1.2", 6, textY, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Copyright \u00A9 2009", 6, textY + lineHeight, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("by Pavel", 6, textY + lineHeight * 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u20AC\u20AC\u20AC\u20AC\u20AC", 6, textY + lineHeight * 3, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u20AC\u20AC\u20AC\u20AC\u20AC", 6, textY + lineHeight * 4, Graphics.TOP | Graphics.LEFT);
        // The up arrow shows only when scrollOffset is -1 or lower. Adding the scroll distance
        // back puts it at screen rows 2 to 5, with its tip pointing up.
        if(scrollOffset * lineHeight + lineHeight <= 0) {
            graphics.drawLine(width - 6, Math.abs(scrollOffset * lineHeight) + 4, width - 12, Math.abs(scrollOffset * lineHeight) + 4);
            graphics.drawLine(width - 7, Math.abs(scrollOffset * lineHeight) + 3, width - 11, Math.abs(scrollOffset * lineHeight) + 3);
            graphics.drawLine(width - 8, Math.abs(scrollOffset * lineHeight) + 2, width - 10, Math.abs(scrollOffset * lineHeight) + 2);
            graphics.drawLine(width - 9, Math.abs(scrollOffset * lineHeight) + 1, width - 9, Math.abs(scrollOffset * lineHeight) + 1);
        }
        // With height 90, lineHeight 13 and textY 104, the limit is 65 + 104 - 90 = 79, so the
        // down arrow lasts through scrollOffset -6 (-78) and disappears at -7 (-91).
        if(scrollOffset * lineHeight > (lineHeight * 5 + textY - height) * -1) {
            graphics.drawLine(width - 9, (Math.abs(scrollOffset * lineHeight) + height) - 3, width - 9, (Math.abs(scrollOffset * lineHeight) + height) - 3);
            graphics.drawLine(width - 8, (Math.abs(scrollOffset * lineHeight) + height) - 4, width - 10, (Math.abs(scrollOffset * lineHeight) + height) - 4);
            graphics.drawLine(width - 7, (Math.abs(scrollOffset * lineHeight) + height) - 5, width - 11, (Math.abs(scrollOffset * lineHeight) + height) - 5);
            graphics.drawLine(width - 6, (Math.abs(scrollOffset * lineHeight) + height) - 6, width - 12, (Math.abs(scrollOffset * lineHeight) + height) - 6);
        }
    }

    /**
     * Up, left, 2 and 4 move toward the top; down, right, 8 and 6 move away from it. The up test
     * stops at scrollOffset 0, and the down test stops once the last line is on screen.
     */
    final void scrollByKey(int keyCode) {
        if(getGameAction(keyCode) == UP || getGameAction(keyCode) == LEFT || keyCode == KEY_NUM2 || keyCode == KEY_NUM4) {
            if(scrollOffset * lineHeight + lineHeight <= 0) {
                scrollOffset++;
            }
        }
        else if((getGameAction(keyCode) == DOWN || getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM8 || keyCode == KEY_NUM6)) {
            if(scrollOffset * lineHeight > (lineHeight * 5 + textY - height) * -1) {
                scrollOffset--;
            }
        }
        // Repaints even when the key was not a scroll key or a limit was reached.
        repaint();
    }

    public void keyReleased(int keyCode) {
        // Key events are forwarded to MultiME; scrolling happens in the __key hooks.
        MultiME.globalKeyReleased(this, keyCode);
    }
    public void keyRepeated(int keyCode) {
        MultiME.globalKeyRepeated(this, keyCode);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(!MultiME.previewCommandAction(this, command, displayable) && command == backCommand) {
            // Only a back command that previewCommandAction does not consume returns to the search
            // form.
            midlet.showForm();
        }
    }

    static {
        // Reports the class load to MultiME with the key also used for the image in paint.
        MultiME.classLoaded("h");
    }



    public void keyPressed(int keyCode) {
        MultiME.globalKeyPressed(this, keyCode);
    }
    /**
     * Empty, so only releases and repeats scroll.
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
        // Performs the same registration as the static initializer.
        MultiME.classLoaded("h");
    }
    public static void staticSuperCleaningRoutine() {
    }
}
