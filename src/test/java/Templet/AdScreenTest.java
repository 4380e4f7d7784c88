/*
 * Checks the ad screen in the emulated device. With an ad named by the stub's system properties,
 * the screen offers Click and Skip soft buttons: Click asks the platform to open the ad's link,
 * and Skip leads on to the splash canvas. A second ad screen, started with false and then told its
 * ad failed, ends the MIDlet.
 */
package Templet;

import static Templet.Emulator.await;
import static Templet.Emulator.display;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

public class AdScreenTest {

    /** The command that a soft button of the device offers under this label, as the user sees it. */
    private static Command softButton(String label) {
        // Returns the command of the first soft button with this label, or null, so await can poll
        // until the button appears.
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            Command command = ((SoftButton) button).getCommand();
            if (command != null && command.getLabel().equals(label)) {
                return command;
            }
        }
        return null;
    }

    @Test
    public void aLoadedAdOffersClickAndSkipAndWithoutSkippingNoAdEndsTheMidlet() throws Exception {
        // The ad SDK answers with the ad these properties name.
        System.setProperty("ad.image", getClass().getResource("/res/add.png").getPath());
        System.setProperty("ad.link", "http://localhost/ad");
        ApplicationMidlet midlet = Emulator.start();
        // The ad view answers from its own thread after about a second, so the test polls for Skip
        // instead of checking at once.
        await(() -> softButton("Skip") != null);
        assertTrue(display().getCurrent() instanceof AdScreen);
        display().commandAction(softButton("Click"), display().getCurrent());
        // Lets the Click command be handled before the last recorded platform request is read.
        Emulator.handled();
        assertEquals("http://localhost/ad", Emulator.requests.lastElement());
        display().commandAction(softButton("Skip"), display().getCurrent());
        await(() -> display().getCurrent() instanceof SplashCanvas);

        AdScreen exitScreen = new AdScreen();
        exitScreen.start(midlet, false);
        exitScreen.onAdFailed();
        await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
