/*
 * Stand-in for the ad SDK's view, which no registry serves; no ad service is rebuilt here. It
 * answers a request after about a second, the network round trip, from a thread of its own: with
 * the ad that the system properties ad.image (a PNG file) and ad.link (its URL) name, else with
 * onAdFailed. No ad is built in.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdView implements Runnable {

    private final AdListener listener;

    public AdView(MIDlet midlet, String appId, int width, int height, AdListener listener,
            String category, String fullScreen) {
        this.listener = listener;
    }

    public void requestAd() {
        new Thread(this).start();
    }

    public void run() {
        Vector adData = null;
        try {
            Thread.sleep(1000);
            String path = System.getProperty("ad.image");
            if (path != null) {
                InputStream in = new FileInputStream(path);
                try {
                    adData = new Vector();
                    adData.addElement(Image.createImage(in));
                    adData.addElement(System.getProperty("ad.link"));
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            adData = null;
        }
        if (adData == null) {
            listener.onAdFailed();
        } else {
            listener.onAdLoaded(adData);
        }
    }
}
