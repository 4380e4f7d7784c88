package Templet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the MIDlet in MicroEmulator, headless in the test JVM, as org.microemu.app.Headless does,
 * with a device context that records the URLs the MIDlet asks to open. Surefire gives each test
 * class a JVM of its own.
 */
final class Emulator {

    /** The URLs passed to platformRequest. */
    static final Vector<String> requests = new Vector<String>();

    /** The MIDlet's screens in the order they were shown, up to the main menu. */
    static final Vector<String> shown = new Vector<String>();

    static ApplicationMidlet midlet;

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * One MIDlet per JVM: later calls return the one already started.
     */
    static synchronized ApplicationMidlet start() throws Exception {
        if (midlet == null) {
            EmulatorContext context = new EmulatorContext() {
                private final DisplayComponent displayComponent = new NoUiDisplayComponent();
                private final InputMethod inputMethod = new J2SEInputMethod();
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                private final FontManager fontManager = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() {
                    return displayComponent;
                }

                public InputMethod getDeviceInputMethod() {
                    return inputMethod;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return deviceDisplay;
                }

                public FontManager getDeviceFontManager() {
                    return fontManager;
                }

                public InputStream getResourceAsStream(String name) {
                    // Resources come from the MIDlet's own class, so its /res paths resolve on the
                    // test classpath.
                    return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
                }

                public boolean platformRequest(String url) {
                    requests.addElement(url);
                    // Only records the URL; nothing is opened.
                    return false;
                }
            };
            Common emulator = new Common(context);
            // The system class loader makes the MIDlet's classes the same ones the tests load, so
            // their static fields, such as applicationMidlet, are the ones read here; RMS records
            // are kept in memory.
            emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--usesystemclassloader", "Templet.ApplicationMidlet")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
            emulator.initMIDlet(true);
            // The MIDlet sets this static once it is constructed.
            await(() -> ApplicationMidlet.applicationMidlet != null);
            midlet = ApplicationMidlet.applicationMidlet;
        }
        return midlet;
    }

    /** Starts the MIDlet and waits for the main menu, noting each screen shown on the way. */
    static MainCanvas startToMenu() throws Exception {
        start();
        await(() -> {
            Displayable current = display().getCurrent();
            String name = current == null ? null : current.getClass().getName();
            // Records a screen each time the current one changes to another Templet class; repeats
            // and other displayables are skipped.
            if (name != null && name.startsWith("Templet.") && !name.equals(shown.isEmpty() ? null : shown.lastElement())) {
                shown.addElement(name);
            }
            return current == midlet.context;
        });
        return midlet.context;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses a key as the device does, and waits until the MIDlet has handled it. */
    static void key(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        handled();
    }

    /** Taps the screen: a press and a release at x, y, and waits until the MIDlet has handled them. */
    static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        handled();
    }

    /** Waits until the events put before this call have been handled. */
    static void handled() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the latch falls only once those
        // are handled.
        Display.getDisplay(midlet).callSerially(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the event queue did not answer");
        }
    }

    static void await(Condition condition) throws Exception {
        // Polls every 10 ms for up to 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 30 s");
            }
            Thread.sleep(10);
        }
    }
}
