/*
 * Drives VIN Checker as a user would, through Phone. Before each test, the app is started from the
 * bundle's list and its splash is dismissed by a key. After each test, Exit is pressed while a
 * form still shows. The form's items are reached by index: item 1 is the VIN field, and items 9,
 * 7, 11, 13 and 15 hold status, VIN, region, manufacturer and year.
 */
package CylaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.SplashScreen;

public class VINCheckerTest
{
    private Form form;

    /** Starts VIN Checker from the bundle's list and lets its splash give way to the form. */
    @Before
    public void startVinChecker()
    {
        // Shows the list again, restarting the bundle if an earlier test left an app running.
        Phone.home();
        assertTrue(Phone.start("VIN Checker") instanceof SplashScreen);
        // Any key press dismisses the splash, so the form follows without waiting out the timeout.
        Phone.key(Canvas.KEY_NUM5);
        form = (Form) Phone.current();
    }

    @After
    public void exitVinChecker()
    {
        // Only the form carries Exit; a test that ends elsewhere is set right by the next home
        // call.
        if (Phone.current() instanceof Form)
        {
            Phone.press("Exit");
        }
    }

    /** Types the VIN, selects Solve and returns status, VIN, region, manufacturer and year. */
    private String[] check(String vin)
    {
        ((TextField) form.get(1)).setString(vin);
        // Solve is an image item, selected by its alt text.
        Phone.choose("Solve");
        return fields();
    }

    private String[] fields()
    {
        int[] items = { 9, 7, 11, 13, 15 };
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++)
        {
            texts[i] = ((StringItem) form.get(items[i])).getText();
        }
        return texts;
    }

    private void assertCleared()
    {
        assertEquals("", ((TextField) form.get(1)).getString());
        String[] texts = fields();
        for (int i = 0; i < texts.length; i++)
        {
            // A cleared item may hold either null or an empty string.
            assertTrue(texts[i] == null || texts[i].length() == 0);
        }
    }

    @Test
    public void theSplashPaintsAndGivesWayToTheClearedFormAfterItsTimeout()
    {
        // Leaves for the list so a fresh splash can be started and looked at before any key.
        Phone.press("Exit");
        SplashScreen splash = (SplashScreen) Phone.start("VIN Checker");
        Image picture = Phone.paint();
        int[] corner = new int[1];
        picture.getRGB(corner, 0, 1, 0, 0, 1, 1);
        // getRGB includes alpha, so the mask keeps only the colour of the corner pixel.
        assertEquals(0x000000, corner[0] & 0xffffff);
        assertEquals(1000, splash.timeout);
        // await polls for up to five seconds, which is long enough for the 1000 ms timeout to
        // dismiss the splash by itself.
        form = (Form) Phone.await(Form.class);
        assertCleared();
    }

    @Test
    public void solveFillsInTheDecodedVin()
    {
        assertEquals("VIN Checker", form.getTitle());
        String[] valid = check("1FAFP404XYF120256");
        assertEquals("Valid", valid[0]);
        assertEquals("1FAFP404XYF120256", valid[1]);
        assertEquals("North America, USA", valid[2]);
        assertEquals("Ford", valid[3]);
        assertEquals("2000", valid[4]);
    }

    @Test
    public void eachFailingStageHasItsOwnStatus()
    {
        String[] shortVin = check("1FAFP404X");
        assertEquals("Not enough chars!", shortVin[0]);
        assertEquals("?", shortVin[2]);
        String[] badChar = check("1FAFP404XYF12O256");
        assertEquals("Invalid char(s)!", badChar[0]);
        assertEquals("?", badChar[3]);
        // A bad check character or a wrong sum still decodes the rest.
        String[] badCheck = check("1FAFP404AYF120256");
        assertEquals("Invalid check digit!", badCheck[0]);
        assertEquals("Ford", badCheck[3]);
        String[] wrongSum = check("1fafp4041yf120256");
        assertEquals("Failed check digit calc!", wrongSum[0]);
        // Lower-case input comes back upper-cased.
        assertEquals("1FAFP4041YF120256", wrongSum[1]);
        assertEquals("2000", wrongSum[4]);
    }

    @Test
    public void initClearsTheFields()
    {
        check("1FAFP404XYF120256");
        Phone.choose("Init");
        assertCleared();
    }

    @Test
    public void aboutShowsTheSplashAndThenTheForm()
    {
        Phone.choose("About");
        assertTrue(Phone.current() instanceof SplashScreen);
        // The splash gives way to the same form object, not a new one.
        assertSame(form, Phone.await(Form.class));
    }

    @Test
    public void theDoorItemLeavesTheApp()
    {
        // This Exit is an image item, not the command of that name.
        Phone.choose("Exit");
        assertTrue(Phone.current() instanceof List);
    }
}
