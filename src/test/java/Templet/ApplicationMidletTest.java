package Templet;

import static Templet.Emulator.key;
import static Templet.Emulator.requests;
import static Templet.Emulator.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ApplicationMidletTest {

    /**
     * All tests in this class drive one MIDlet and one canvas, so each leaves it back in the menu.
     */
    private static MainCanvas canvas;

    @BeforeClass
    public static void startToMenu() throws Exception {
        canvas = Emulator.startToMenu();
    }

    @Test
    public void startShowsTheAdScreenThenTheSplashThenTheMenu() {
        // The order is recorded by Emulator.startToMenu while it waits for the menu.
        assertEquals(Arrays.asList("Templet.AdScreen", "Templet.SplashCanvas", "Templet.MainCanvas"), Emulator.shown);
    }

    @Test
    public void menuWrapsThroughTheAdStripsAndOpensEachScreen() throws Exception {
        canvas.topAdLink = "http://localhost/top";
        canvas.bottomAdLink = "http://localhost/bottom";
        // From Start up to the top ad, then round to the bottom ad.
        key(-1);
        key(-5);
        assertEquals("http://localhost/top", requests.lastElement());
        key(-1);
        key(-5);
        assertEquals("http://localhost/bottom", requests.lastElement());
        // Down from the bottom ad wraps to the top ad, then Start, then Disclaimer, Help, About.
        key(-2);
        key(-2);
        // The states that Disclaimer, Help and About open, in menu order.
        int[] states = {4, 2, 3};
        for (int i = 0; i < states.length; i++) {
            key(-2);
            key(-5);
            assertEquals(states[i], canvas.state);
            key(-7);
            assertEquals(canvas.STATE_MENU, canvas.state);
        }
    }

    @Test
    public void aboutCyclesItsFocusAndOpensThePrivacyPolicy() throws Exception {
        canvas.topAdLink = "http://localhost/top";
        canvas.bottomAdLink = "http://localhost/bottom";
        // State 3 is About.
        canvas.state = 3;
        // The focus starts on the privacy link (1); down goes to the bottom ad (2), then wraps to 0.
        key(-2);
        key(-5);
        assertEquals("http://localhost/bottom", requests.lastElement());
        key(-2);
        key(-5);
        assertEquals("http://localhost/top", requests.lastElement());
        key(-2);
        key(-5);
        assertEquals("http://www.studio.example/privacy-policy.html", requests.lastElement());
        // Up twice from the privacy link (1) passes 0 and wraps to the bottom ad (2).
        key(-1);
        key(-1);
        key(-5);
        assertEquals("http://localhost/bottom", requests.lastElement());
        key(-7);
        assertEquals(canvas.STATE_MENU, canvas.state);
    }

    @Test
    public void tapsActOnlyOnWhatIsShownWhereTheyLand() throws Exception {
        int height = canvas.getHeight();
        // Below the part of the top ad that shows and above the first item, in the menu.
        int requested = requests.size();
        tap(88, canvas.topAd.getHeight() - MainCanvas.adOffset + 2);
        assertEquals(requested, requests.size());
        assertEquals(canvas.STATE_MENU, canvas.state);
        // That tap chose no item; Down goes on from the top ad, to Start.
        key(-2);
        key(-2);
        // On the privacy link, just above the part of the bottom ad that shows, in About.
        canvas.state = 3;
        tap(88, height - canvas.topAd.getHeight() + MainCanvas.adOffset - 3);
        assertEquals("http://www.studio.example/privacy-policy.html", requests.lastElement());
        canvas.state = canvas.STATE_MENU;
    }

    @Test
    public void helpScrollsItsTextUpOnlyUntilTheLastLineShows() throws Exception {
        // An ad tall enough that the help text no longer fits between the strips.
        Vector<Object> ad = new Vector<Object>();
        // A 90-pixel ad leaves too little room between the strips for the help text.
        ad.addElement(Image.createImage(canvas.getWidth(), 90));
        ad.addElement("http://localhost/ad");
        canvas.onAdLoaded(ad);
        canvas.state = 2;
        Field helpScreen = MainCanvas.class.getDeclaredField("helpScreen");
        helpScreen.setAccessible(true);
        Field scrollOffset = HelpScreen.class.getDeclaredField("scrollOffset");
        scrollOffset.setAccessible(true);
        Object help = helpScreen.get(canvas);
        // Thirty presses are taken to reach the end; the two after must leave the offset as it is.
        for (int i = 0; i < 30; i++) {
            key(-2);
        }
        int scrolled = scrollOffset.getInt(help);
        key(-2);
        key(-2);
        assertTrue(scrolled > 0);
        assertEquals(scrolled, scrollOffset.getInt(help));
        key(-7);
        canvas.onAdFailed();
    }
}
