/*
 * Stand-in for the ad SDK's listener, which no registry serves. Only the members the MIDlet calls.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    /** An ad came: element 0 is its Image, element 1 its link String. */
    void onAdLoaded(Vector adData);

    /** No ad could be had. */
    void onAdFailed();
}
