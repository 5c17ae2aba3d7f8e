/*
 * Checks MultiME through Phone. It tests the list's entries and their order, that each app starts
 * and hands back the same list, that pause and resume reach the running app, and that Exit ends
 * the bundle.
 */
package multime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.SplashScreen;

public class MultiMETest
{
    /**
     * This is the command label pressed to leave each region app.
     */
    private static final String EXIT_RU = "\u0412\u044B\u0445\u043E\u0434";

    @Test
    public void theListStartsEachAppAndShowsAgainWhenItExits()
    {
        List list = Phone.home();
        assertEquals(4, list.size());
        assertEquals("VIN Checker", list.getString(0));
        assertEquals("Region UA", list.getString(1));
        assertEquals("Region BY", list.getString(2));
        assertEquals("Region RU", list.getString(3));

        String[] titles = { "\u0420\u0435\u0433\u0438\u043E\u043D\u044B UA", "\u0420\u0435\u0433\u0438\u043E\u043D\u044B BY", "\u0420\u0435\u0433\u0438\u043E\u043D\u044B RU" };
        for (int i = 0; i < titles.length; i++)
        {
            // List entries 1 to 3 start the region apps in the order of titles.
            assertEquals(titles[i], Phone.start(list.getString(i + 1)).getTitle());
            Phone.press(EXIT_RU);
            // MultiME keeps one List and shows that same object again.
            assertSame(list, Phone.current());
        }
        assertTrue(Phone.start("VIN Checker") instanceof SplashScreen);
        // The splash must give way before the form's Exit can be pressed.
        Phone.key(Canvas.KEY_NUM5);
        Phone.press("Exit");
        assertSame(list, Phone.current());
    }

    @Test
    public void pauseAndResumeReachTheRunningApp() throws Exception
    {
        Phone.home();
        Phone.start("VIN Checker");
        Form form = (Form) Phone.await(Form.class);
        // MultiME forwards pauseApp and then startApp to the app.
        Phone.pauseAndResume();
        // VINChecker keeps its screen only when the pause reached it before the resume.
        assertSame(form, Phone.current());
        Phone.press("Exit");

        Form ua = (Form) Phone.start("Region UA");
        Phone.pauseAndResume();
        // The region apps build their form anew when started.
        assertNotSame(ua, Phone.current());
        Phone.press(EXIT_RU);
        Phone.await(List.class);
    }

    @Test
    public void exitEndsTheBundle()
    {
        Phone.home();
        // The list's Exit destroys the bundle, and the next Phone.bundle call starts it anew.
        Phone.press("Exit");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MultiME);
    }
}
