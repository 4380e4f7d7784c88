/*
 * Shows a fixed help text wrapped to the screen width, and it scrolls up by itself across
 * repaints. It also draws yellow bars at the banner edges and the back image. Each paint rewraps
 * the text and redraws it from the top minus scrollOffset. While the end of the text still lies
 * below the bottom band, scrollOffset grows by 5, so repeated repaints scroll until the last line
 * fits. The select key and taps on either banner open the bottom ad link; the back image or -7
 * returns to the menu.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {

    public MainCanvas context;
    int height = ScreenSize.screenHeight;
    int width = ScreenSize.screenWidth;
    private int lineIndex;
    private int textY;
    /**
     * Grows by 5 per paint while text overflows and is never reset, so the scroll position
     * survives leaving and re-entering the screen.
     */
    private int scrollOffset = 0;
    private String helpText = "How to use application : !1. Launch application by clicking the app ico n. ! 2. Select Start Quiz to begi n. ! 3. Choose correct answer using arrow ke y. ! 4. Press OK key to select ans.";
    private String[] lines;
    private Font font;

    public HelpScreen(MainCanvas context) {
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.context = context;
        height = MainCanvas.deviceHeight;
        width = MainCanvas.deviceWidth;
    }

    final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        // The wrap is redone on every paint, so a width change is picked up without extra code.
        lines = QuizState.wrapText(helpText, font, width);
        textY = context.topAd.getHeight() + 5 - MainCanvas.adOffset;
        lineIndex = 0;
        g.setFont(font);
        // Clipping to the area below the top banner makes lines scrolled past it vanish instead of
        // overdrawing the banner.
        g.setClip(0, context.topAd.getHeight() + 5 - MainCanvas.adOffset, width, height - context.topAd.getHeight());
        while (lineIndex < lines.length) {
            g.drawString(lines[lineIndex], 2, textY - scrollOffset, 0);
            textY += font.getHeight();
            lineIndex++;
        }
        // After the loop textY is the y just below the last line. Example: banner 40, adOffset 0,
        // font 12, 20 lines, height 320. Then textY = 45 + 240 = 285 > 280, so scrollOffset
        // becomes 5. The next paint gives 280, which is not > 280, and scrolling stops.
        if (textY - scrollOffset > height - context.topAd.getHeight()) {
            scrollOffset += 5;
            if (textY + scrollOffset < context.topAd.getHeight() + 5) {
                textY = context.topAd.getHeight() + 5;
            }
        }
        // The full clip is restored so the bars and back image below can draw anywhere on screen.
        g.setClip(0, 0, width, height);
        //top ad
        try {
            if (context.topAd != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, context.topAd.getHeight() - MainCanvas.adOffset, width, 2);
            }
            //bottom ad
            if (context.bottomAd != null) {
                g.setColor(246, 234, 46);
                // The bar sits 2 pixels above the bottom band, measured with the bottom ad's own
                // height.
                g.fillRect(0, height - context.bottomAd.getHeight()-2 + MainCanvas.adOffset, width, 2);
            }
        } catch (Exception e) {
        }
        //back button
        g.drawImage(MainCanvas.backButtonImage, width - MainCanvas.backButtonImage.getWidth(), height - MainCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKey(int key) {
        switch (key) {
            // Select always opens the bottom ad link, because this screen has no cursor.
            case -5:
                try {
                    context.midlet.platformRequest(context.bottomAdLink);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;
            case -2:
                break;
            case -1:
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
     * Taps on the bottom band outside the back image and taps on the top banner both reach
     * handleKey(-5), so both open bottomAdLink.
     */
    protected final void handlePointer(int x, int y) {
        if ((x > 0 && x < width && y > height - context.topAd.getHeight() + MainCanvas.adOffset && y < height - MainCanvas.backButtonImage.getHeight())
                || (x > 0 && x < width - MainCanvas.backButtonImage.getWidth() && y > height - context.topAd.getHeight() + MainCanvas.adOffset && y < height)) {
            handleKey(-5);
        } else if (x > 0 && x < width && y > 0 && y < context.topAd.getHeight() - MainCanvas.adOffset) {//topAd
            handleKey(-5);
        } else if (x > width - MainCanvas.backButtonImage.getWidth() && y > height - MainCanvas.backButtonImage.getHeight()) {//back button
            context.state = context.STATE_MENU;
        }
    }
}
