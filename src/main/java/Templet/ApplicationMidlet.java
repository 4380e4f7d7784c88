/*
 * Builds every screen once in the constructor and keeps a static reference to itself for other
 * classes. startApp starts the ad screen and makes it current. showSplash, quit and openUrl are
 * the entry points that move the app on, exit it, or open a browser link; a failed request is
 * ignored.
 */
package Templet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {

    private SplashCanvas splashScreen;
    MainCanvas context;
    private AdScreen adScreen;
    public static ApplicationMidlet applicationMidlet;

    public ApplicationMidlet() {
        applicationMidlet = this;
        adScreen = new AdScreen();
        splashScreen = new SplashCanvas(this);
        context = new MainCanvas(this);
    }

    protected void startApp() {
        // applicationMidlet is the static copy of this set in the constructor, so the constructor
        // must run first.
        adScreen.start(applicationMidlet, true);
        Display.getDisplay(this).setCurrent(adScreen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Exits the application immediately.
     */
    final void quit() {
        // destroyApp does nothing here, so this only tells the platform the MIDlet has ended.
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Shows the splash screen.
     */
    protected final void showSplash() {
        Display.getDisplay(this).setCurrent(splashScreen);
    }

    public void openUrl(String url) {
        System.out.println("oepn URL" + url);
        try {
            platformRequest(url);
        } catch (Exception e) {
        }
    }
}
