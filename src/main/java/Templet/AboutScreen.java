/*
 * Draws a fixed about page under the top banner, with a privacy-policy link near the bottom and a
 * back image. Keys and taps either open a link or return to the menu. The cursor `selected` is
 * shared by paint and handleKey. Value 0 means the top ad, 1 the privacy link, and linkCount + 1
 * the bottom ad. Up and down steps wrap it between firstIndex and lastIndex. handlePointer turns
 * each tap zone into handleKey(-5), so a tap opens whichever item is currently selected.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen {

    public MainCanvas context;
    int height = ScreenSize.screenHeight;
    int width = ScreenSize.screenWidth;
    Font font;
    /**
     * Starts on the privacy link, so the first select press opens the policy page and paint
     * underlines that text.
     */
    int selected = 1;
    private int linkCount = 1;
    private int firstIndex;
    private int lastIndex;
    /**
     * Both items are enabled, and with linkCount 1 the constructor sets the cursor range to 0..2.
     */
    private boolean[] enabledItems = {true, true};

    /**
     * The size fields are set from ScreenSize first, then replaced here with
     * MainCanvas.deviceHeight and deviceWidth.
     */
    public AboutScreen(MainCanvas context) {
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.context = context;
        height = MainCanvas.deviceHeight;
        width = MainCanvas.deviceWidth;
        // The first slot (index 0) joins the cycle only when enabled. The last slot is linkCount +
        // 1, so a disabled second item caps the cycle at linkCount.
        if (enabledItems[0] == true) {
            firstIndex = 0;
        } else {
            firstIndex = 1;
        }
        if (enabledItems[1] == true) {
            lastIndex = linkCount + 1;
        } else {
            lastIndex = linkCount;
        }
    }

    final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.setFont(font);
        // Each text row sits font height + 5 pixels below the previous one, starting 5 pixels
        // under the top banner. MainCanvas.adOffset is subtracted here, while the bottom row adds
        // it.
        g.drawString("Identify", width / 2, context.topAd.getHeight() + 5 - MainCanvas.adOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Birds", width / 2, context.topAd.getHeight() + 5 + font.getHeight() + 5 - MainCanvas.adOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Version: 1.0.0", width / 2, context.topAd.getHeight() + 5 + 2 * (font.getHeight() + 5) - MainCanvas.adOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Developed By:", width / 2, context.topAd.getHeight() + 5 + 3 * (font.getHeight() + 5) - MainCanvas.adOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio", width / 2, context.topAd.getHeight() + 5 + 4 * (font.getHeight() + 5) - MainCanvas.adOffset, Graphics.TOP | Graphics.HCENTER);
        g.setColor(25,25,25);
        // This row sits one row (font height + 5) above a bottom band that is assumed as tall as
        // the top banner. It is drawn in dark grey, and that colour is still set when the else
        // branch below draws the underline.
        g.drawString("Read Privacy policy", width / 2, height - context.topAd.getHeight() - (font.getHeight() + 5)+ MainCanvas.adOffset, Graphics.TOP | Graphics.HCENTER);
        //top ad
        try {
            // Only one highlight is drawn per frame. A 2-pixel yellow bar marks the top ad (0) or
            // the bottom ad (linkCount + 1); otherwise the privacy text gets a grey underline.
            // Exceptions from this block are swallowed.
            if (context.topAd != null && selected == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, context.topAd.getHeight() - MainCanvas.adOffset, width, 2);
            } else //bottom ad
            {
                if (context.bottomAd != null && selected == linkCount + 1) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, height - context.topAd.getHeight()-2 + MainCanvas.adOffset, width, 2);
                } else {
                    // The underline is centred on the privacy text and is exactly its width,
                    // because both use font.stringWidth of the same string.
                    g.fillRect(width / 2 - font.stringWidth("Read Privacy policy")/2, height-context.topAd.getHeight()-5+MainCanvas.adOffset, font.stringWidth("Read Privacy policy"), 2);
                }
            }
        } catch (Exception e) {
        }
        //back button
        g.drawImage(MainCanvas.backButtonImage, width - MainCanvas.backButtonImage.getWidth(), height - MainCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * -5 opens the selected item's link, -2 moves forward, -1 moves back and -7 returns to the
     * menu. Example: selected 2 plus -2 gives 3, which is above lastIndex, so it wraps to 0.
     * selected 0 plus -1 gives -1, which wraps to 2.
     */
    protected final void handleKey(int key) {
        switch (key) {
            case -5:
                if (selected == 0) {
                    try {
                        // A failed platformRequest only prints a message, and the screen stays as
                        // it is.
                        context.midlet.platformRequest(context.topAdLink);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }

                } else if (selected == 1) {
                    try {
                        context.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                    } catch (Exception e) {
                        System.out.println("Add");
                    }

                }else if (selected == linkCount + 1) {
                    try {
                        context.midlet.platformRequest(context.bottomAdLink);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                break;
            case -2:
                selected++;
                if (selected > lastIndex) {
                    selected = firstIndex;
                }
                break;
            case -1:
                selected--;
                if (selected < firstIndex) {
                    selected = lastIndex;
                }
                break;
            case -6:
                break;
            case -7:
                context.state = context.STATE_MENU;
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order. The bottom band outside the back image comes first, then the privacy
     * row just above the band, then the top banner, and finally the back image, which goes
     * straight to the menu. The first three call handleKey(-5), so the link opened is the one the
     * cursor points at, not the one tapped.
     */
    protected final void handlePointer(int x, int y) {
        if ((x > 0 && x < width && y > height - context.topAd.getHeight() + MainCanvas.adOffset && y < height - MainCanvas.backButtonImage.getHeight())
                || (x > 0 && x < width - MainCanvas.backButtonImage.getWidth() && y > height - context.topAd.getHeight() + MainCanvas.adOffset && y < height)) {
            handleKey(-5);
        } else if (y >= height - context.topAd.getHeight()- (font.getHeight() + 5) + MainCanvas.adOffset && y < height - context.topAd.getHeight() + MainCanvas.adOffset) {
            handleKey(-5);
        } else if (x > 0 && x < width && y > 0 && y < context.topAd.getHeight() - MainCanvas.adOffset) {//topAd
            handleKey(-5);
        } else if (x > width - MainCanvas.backButtonImage.getWidth() && y > height - MainCanvas.backButtonImage.getHeight()) {//back button
            context.state = context.STATE_MENU;
        }
    }
}
