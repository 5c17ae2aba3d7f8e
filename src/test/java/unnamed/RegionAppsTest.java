package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Region UA, Region BY and Region RU, each started from the bundle's list as a user starts it.
 */
public class RegionAppsTest
{
    private static final String EXIT = "\u0412\u044B\u0445\u043E\u0434";
    private static final String INFO = "\u041E";
    private static final String BACK = "\u041D\u0430\u0437\u0430\u0434";
    /**
     * Raw arrow key codes, negative so they never clash with the positive KEY_NUM codes that the
     * screens also accept.
     */
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static final int LEFT = -3;
    private static final int RIGHT = -4;

    /**
     * Set by start; lookUp and assertNothingFound read it, so start runs first in each test.
     */
    private Form form;

    private void start(String app)
    {
        Phone.home();
        form = (Form) Phone.start(app);
    }

    /** Fills in the two fields, presses Ok and returns what the fields then hold. */
    private String[] lookUp(String code, String name)
    {
        ((TextField) form.get(1)).setString(code);
        ((TextField) form.get(2)).setString(name);
        Phone.press("Ok");
        // Fields are read back after Ok because the app rewrites them with the match, so "7" comes
        // back as "07" in Region UA.
        return new String[] { ((TextField) form.get(1)).getString(), ((TextField) form.get(2)).getString() };
    }

    /** A look-up that matches nothing shows the alert, which gives way to the form again. */
    private void assertNothingFound(String code, String name)
    {
        lookUp(code, name);
        Alert alert = (Alert) Phone.current();
        assertEquals("\u041D\u0438\u0447\u0435\u0433\u043E \u043D\u0435 \u043D\u0430\u0439\u0434\u0435\u043D\u043E!", alert.getString());
        // With FOREVER the alert stays until dismissed, so the form only returns after the dismiss
        // press.
        assertEquals(Alert.FOREVER, alert.getTimeout());
        Phone.press(Alert.DISMISS_COMMAND.getLabel());
        assertSame(form, Phone.current());
    }

    /**
     * A code that is no number matches nothing, and a resource saved with CRLF line ends and no
     * newline after its last line gives all its lines, bare.
     */
    private void assertOddInputHandled(Vector crlfLines)
    {
        assertNothingFound("-", "");
        // No "\r" may stay on a line and no empty entry may follow the last one.
        assertEquals(Arrays.asList(new String[] { "5", "7" }), crlfLines);
    }

    private void exit()
    {
        Phone.press(EXIT);
        assertTrue(Phone.current() instanceof List);
    }

    @Test
    public void regionUaLooksUpByCodeByNameAndByLetterCode()
    {
        start("Region UA");
        assertArrayEquals(new String[] { "07", "\u0417\u0430\u043A\u0430\u0440\u043F\u0430\u0442\u0441\u043A\u0430\u044F \u043E\u0431\u043B\u0430\u0441\u0442\u044C (AO, KO)" }, lookUp("7", ""));
        // Leading zeros are dropped before matching: "026" finds "26".
        assertEquals("26", lookUp("026", "")[0]);
        assertEquals("13", lookUp("", "\u041B\u044C\u0432\u043E\u0432")[0]);
        assertEquals("01", lookUp("", "ak")[0]);
        // A code that matches nothing falls back on the name.
        assertEquals("15", lookUp("99", "BH")[0]);
        assertNothingFound("99", "");
        assertOddInputHandled(RegionSearchMidlet.getInstance().loadList("crlf"));
        exit();
    }

    @Test
    public void regionByLooksUpByCodeAndByName()
    {
        start("Region BY");
        assertArrayEquals(new String[] { "7", "\u0433. \u041C\u0438\u043D\u0441\u043A" }, lookUp("07", ""));
        assertArrayEquals(new String[] { "3", "\u0413\u043E\u043C\u0435\u043B\u044C\u0441\u043A\u0430\u044F \u043E\u0431\u043B\u0430\u0441\u0442\u044C" }, lookUp("", "\u0433\u043E\u043C\u0435\u043B"));
        // A filled code field wins over the name field.
        assertEquals("1", lookUp("1", "\u0433\u043E\u043C\u0435\u043B")[0]);
        assertNothingFound("", "Kyiv");
        assertOddInputHandled(RegionMidlet.getInstance().loadList("crlf"));
        exit();
    }

    @Test
    public void regionRuLooksUpByTwoAndThreeDigitCodesAndByName()
    {
        start("Region RU");
        assertArrayEquals(new String[] { "116", "\u0420\u0435\u0441\u043F\u0443\u0431\u043B\u0438\u043A\u0430 \u0422\u0430\u0442\u0430\u0440\u0441\u0442\u0430\u043D, \u041F\u0424\u041E" }, lookUp("116", ""));
        // Short codes come back padded to two digits, while three-digit ones stand as they are.
        assertEquals("02", lookUp("2", "")[0]);
        assertEquals("777", lookUp("777", "")[0]);
        assertArrayEquals(new String[] { "81", "\u041A\u043E\u043C\u0438-\u041F\u0435\u0440\u043C\u044F\u0446\u043A\u0438\u0439 \u043E\u043A\u0440\u0443\u0433*, \u041F\u0424\u041E" }, lookUp("", "\u043F\u0435\u0440\u043C\u044F\u0446"));
        assertNothingFound("555", "");
        assertOddInputHandled(Regions.getInstance().loadList("crlf"));
        exit();
    }

    private static int scrollOffset(Canvas screen) throws Exception
    {
        // Read by reflection without setAccessible, so the field must not be private; the screen
        // classes share this package.
        return screen.getClass().getDeclaredField("scrollOffset").getInt(screen);
    }

    /**
     * Opens the app's info screen, paints it, scrolls it a line per key within its bounds and
     * goes back to the form.
     */
    private void checkInfoScreen(String app, Class screenType) throws Exception
    {
        start(app);
        Phone.press(INFO);
        Canvas screen = (Canvas) Phone.current();
        assertTrue(screenType.isInstance(screen));
        int[] pixel = new int[1];
        Phone.paint().getRGB(pixel, 0, 1, 0, 0, 1, 1);
        // Alpha is masked off so only the colour is compared.
        assertEquals(0xffffff, pixel[0] & 0xffffff);

        // Up at the top does nothing; a press and release, or a repeat, moves one line.
        Phone.key(UP);
        assertEquals(0, scrollOffset(screen));
        Phone.key(DOWN);
        assertEquals(-1, scrollOffset(screen));
        Phone.repeat(Canvas.KEY_NUM8);
        assertEquals(-2, scrollOffset(screen));
        Phone.key(RIGHT);
        Phone.key(Canvas.KEY_NUM6);
        assertEquals(-4, scrollOffset(screen));
        // From -4, the three moves up (a key, a repeat, a key) bring the offset to -1.
        Phone.key(Canvas.KEY_NUM2);
        Phone.repeat(LEFT);
        Phone.key(Canvas.KEY_NUM4);
        assertEquals(-1, scrollOffset(screen));
        // Down stops once the last of the five lines is on the screen.
        for (int i = 0; i < 10; i++)
        {
            Phone.key(DOWN);
        }
        int bottom = scrollOffset(screen);
        // Either stop is accepted, as the number of lines that fit depends on the painted screen
        // height.
        assertTrue("bottom " + bottom, bottom == -5 || bottom == -6);
        Phone.key(DOWN);
        assertEquals(bottom, scrollOffset(screen));
        // The text has come up onto the white screen.
        Image page = Phone.paint();
        int[] rgb = new int[page.getWidth() * page.getHeight()];
        page.getRGB(rgb, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        int ink = 0;
        for (int i = 0; i < rgb.length; i++)
        {
            // Only pure black counts as ink, whatever the alpha.
            if ((rgb[i] & 0xffffff) == 0)
            {
                ink++;
            }
        }
        assertTrue(ink > 100);

        Phone.press(BACK);
        assertSame(form, Phone.current());
        exit();
    }

    @Test
    public void regionUaInfoScrollsAndGoesBack() throws Exception
    {
        checkInfoScreen("Region UA", UkraineRegionsScreen.class);
    }

    @Test
    public void regionByInfoScrollsAndGoesBack() throws Exception
    {
        checkInfoScreen("Region BY", BelarusRegionsScreen.class);
    }

    @Test
    public void regionRuInfoScrollsAndGoesBack() throws Exception
    {
        checkInfoScreen("Region RU", RussiaDistrictsScreen.class);
    }
}
