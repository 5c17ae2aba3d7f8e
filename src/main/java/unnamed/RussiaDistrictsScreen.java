/*
 * Shows a scrollable canvas screen: an image centred on the first screenful, with five text lines
 * placed below it. The first paint records the screen size and sets the text a full screen down.
 * Every paint then clears to white, shifts everything up by scrollOffset lines and draws an up or
 * down arrow where more content lies in that direction. Key hooks reached through MultiME move
 * scrollOffset one line per step, and the back command returns to the form of the midlet taken
 * from Regions.getInstance.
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

public final class RussiaDistrictsScreen extends Canvas
    implements CommandListener, PublicKeys
{

    private Command backCommand;
    private Regions midlet;
    private FakeDisplay display;
    private Font font;
    /**
     * Zero at the top and negative once scrolled down; paint translates by scrollOffset *
     * lineHeight + 1.
     */
    int scrollOffset;
    int width;
    int height;
    int lineHeight;
    /**
     * Lets the first paint, and only that one, take the size from its clip.
     */
    boolean firstPaint;
    /**
     * The text's starting row before translation: the screen height with a minimum of 96, then
     * rounded up to a multiple of lineHeight.
     */
    int textY;

    public RussiaDistrictsScreen() {
        scrollOffset = 0;
        firstPaint = true;
        backCommand = new Command("\u041D\u0430\u0437\u0430\u0434", Command.BACK, 1);
        // Both the display and the back command's showForm call go through the object returned
        // here.
        midlet = Regions.getInstance();
        display = FakeDisplay.getDisplay(midlet);
        addCommand(backCommand);
        setCommandListener(this);
        // The screen puts itself on display as soon as it is built.
        display.setCurrent(this);
    }

    public final void paint(Graphics graphics) {
        if (firstPaint) {
            firstPaint = false;
            width = graphics.getClipWidth();
            height = graphics.getClipHeight();
            // Height 80 gives textY 96, and height 200 gives 200, so the first view shows no text.
            if((textY = height) < 96) {
                textY = 96;
            }
        }
        int color = graphics.getColor();
        graphics.setColor(0xffffff);
        // Only the clip area is cleared. The incoming colour is restored for the text and arrows.
        graphics.fillRect(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
        graphics.setColor(color);
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(font);
        lineHeight = font.getHeight();
        // With lineHeight 15, a textY of 200 becomes 210; once it is a multiple, later paints
        // leave it as it is.
        for(; textY % lineHeight != 0; textY++);
        // Scrolling 3 lines of 15 pixels moves everything up by 44 pixels.
        graphics.translate(0, scrollOffset * lineHeight + 1);
        try {
            // The image is centred on the screen. A load failure is ignored and only the text is
            // drawn.
            graphics.drawImage(MultiME.createImage("/regions.png", "g"), width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        catch(IOException e) { }
        // The five lines occupy textY through textY + 4 * lineHeight, and the scroll limits below
        // assume exactly five lines.
        graphics.drawString("\u0426\u0424\u041E-\u0426\u0435\u043D\u0442\u0440\u0430\u043B\u044C\u043D\u044B\u0439 \u0424\u0435\u0434.\u041E\u043A\u0440\u0443\u0433" , 6, textY, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u0421\u0417\u0424\u041E-\u0421\u0435\u0432.\u0417\u0430\u043F\u0430\u0434\u043D\u044B\u0439,\u041F\u0424\u041E-\u041F\u0440\u0438\u0432\u043E\u043B\u0436\u0441\u043A\u0438\u0439" , 6, textY + lineHeight, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u042E\u0424\u041E-\u042E\u0436\u043D\u044B\u0439,\u0421\u0424\u041E-\u0421\u0438\u0431\u0438\u0440\u0441.\u0423\u0424\u041E-\u0423\u0440\u0430\u043B\u044C\u0441\u043A\u0438\u0439", 6, textY + lineHeight * 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("\u0414\u0424\u041E-\u0414\u0430\u043B\u044C\u043D\u0435\u0432\u043E\u0441\u0442\u043E\u0447\u043D\u044B\u0439", 6, textY + lineHeight * 3, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("* - \u0432\u043E\u0448\u043B\u0438 \u0432 \u0441\u043E\u0441\u0442\u0430\u0432 \u0440\u0435\u0433\u0438\u043E\u043D\u0430", 6, textY + lineHeight * 4, Graphics.TOP | Graphics.LEFT);
        // The up arrow appears from scrollOffset -1 on. At -1 with lineHeight 15, it is drawn at
        // rows 16 to 19, which the -14 shift places at screen rows 2 to 5, tip on top.
        if(scrollOffset * lineHeight + lineHeight <= 0) {
            graphics.drawLine(width - 6, Math.abs(scrollOffset * lineHeight) + 4, width - 12, Math.abs(scrollOffset * lineHeight) + 4);
            graphics.drawLine(width - 7, Math.abs(scrollOffset * lineHeight) + 3, width - 11, Math.abs(scrollOffset * lineHeight) + 3);
            graphics.drawLine(width - 8, Math.abs(scrollOffset * lineHeight) + 2, width - 10, Math.abs(scrollOffset * lineHeight) + 2);
            graphics.drawLine(width - 9, Math.abs(scrollOffset * lineHeight) + 1, width - 9, Math.abs(scrollOffset * lineHeight) + 1);
        }
        // The limit is the text bottom minus the screen height. With height 200, lineHeight 15 and
        // textY 210, that is 75 + 210 - 200 = 85, so the down arrow stays through scrollOffset -5
        // (-75) and is gone at -6 (-90). Since textY is at least the height, the arrow always
        // shows at the start.
        if(scrollOffset * lineHeight > (lineHeight * 5 + textY - height) * -1) {
            graphics.drawLine(width - 9, (Math.abs(scrollOffset * lineHeight) + height) - 3, width - 9, (Math.abs(scrollOffset * lineHeight) + height) - 3);
            graphics.drawLine(width - 8, (Math.abs(scrollOffset * lineHeight) + height) - 4, width - 10, (Math.abs(scrollOffset * lineHeight) + height) - 4);
            graphics.drawLine(width - 7, (Math.abs(scrollOffset * lineHeight) + height) - 5, width - 11, (Math.abs(scrollOffset * lineHeight) + height) - 5);
            graphics.drawLine(width - 6, (Math.abs(scrollOffset * lineHeight) + height) - 6, width - 12, (Math.abs(scrollOffset * lineHeight) + height) - 6);
        }
    }


    /**
     * The same two conditions as the arrows gate the step, so scrolling stops exactly where the
     * corresponding arrow disappears.
     */
    final void scrollByKey(int keyCode) {
        // Game actions and the number keys 2 and 4 both count as up, so devices without direction
        // keys can still scroll.
        if(getGameAction(keyCode) == UP || getGameAction(keyCode) == LEFT || keyCode == KEY_NUM2 || keyCode == KEY_NUM4) {
            if(scrollOffset * lineHeight + lineHeight <= 0) {
                scrollOffset++;
            }
        } else
        if((getGameAction(keyCode) == DOWN || getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM8 || keyCode == KEY_NUM6) && scrollOffset * lineHeight > (lineHeight * 5 + textY - height) * -1) {
            scrollOffset--;
        }
        // Repaints after every key, including keys that change nothing.
        repaint();
    }


    public void keyReleased(int keyCode) {
        // Raw key events go to MultiME rather than scrolling directly.
        MultiME.globalKeyReleased(this, keyCode);
    }


    public void keyRepeated(int keyCode) {
        MultiME.globalKeyRepeated(this, keyCode);
    }


    public final void commandAction(Command command, Displayable displayable) {
        // Back reaches showForm only when previewCommandAction has not claimed the command.
        if(!MultiME.previewCommandAction(this, command, displayable) && command == backCommand) {
            midlet.showForm();
        }
    }

    static {
        // Reports the class load to MultiME with the key that paint also passes when creating the
        // image.
        MultiME.classLoaded("g");
    }



    public void keyPressed(int keyCode) {
        MultiME.globalKeyPressed(this, keyCode);
    }
    /**
     * Left empty: a press does not scroll, while a release or a repeat does.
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
        // Repeats the registration made by the static initializer.
        MultiME.classLoaded("g");
    }
    public static void staticSuperCleaningRoutine() {
    }
}
