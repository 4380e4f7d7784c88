/*
 * Shows the last quiz result and the best result, both out of 10, as counts and percentages. A
 * rating line is chosen by percentage, and banner-edge bars and the back image are drawn. Leaving
 * through -7 or the back image first sets QuizState.score to 0. The select key and taps on either
 * banner open the bottom ad link.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen {

    public MainCanvas context;
    int height = ScreenSize.screenHeight;
    int width = ScreenSize.screenWidth;
    private Font font;
    private int percent;
    private int highestPercent;

    public ScoreScreen(MainCanvas context) {
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.context = context;
        height = MainCanvas.deviceHeight;
        width = MainCanvas.deviceWidth;
    }

    final void paint(Graphics g) {
        // Multiplying before dividing keeps integer precision: a score of 7 gives 7 * 100 / 10 =
        // 70.
        highestPercent = QuizState.highestScore * 100 / 10;
        percent = QuizState.score * 100 / 10;
        g.setColor(0, 0, 0);
        g.setFont(font);
        // Example: score 8 gives 80, which is > 75, so "Well done!". Score 7 gives 70, so "Good
        // work !". Score 4 gives 40, so "Need to improve!". The final < 50 test is always true
        // when reached.
        if (percent == 100) {
            g.drawString("Excellent!", width / 2, context.topAd.getHeight() + 10, Graphics.TOP | Graphics.HCENTER);
        } else if (percent > 75) {
            g.drawString("Well done!", width / 2, context.topAd.getHeight() + 10, Graphics.TOP | Graphics.HCENTER);
        } else if (percent >= 50) {
            g.drawString("Good work !", width / 2, context.topAd.getHeight() + 10, Graphics.TOP | Graphics.HCENTER);
        } else if (percent < 50) {
            g.drawString("Need to improve!", width / 2, context.topAd.getHeight() + 10, Graphics.TOP | Graphics.HCENTER);
        }
        // The result rows are stacked font height + 5 apart below the rating line. Unlike the
        // bars, the text ignores MainCanvas.adOffset.
        g.drawString("You score:" + QuizState.score + "/10(" + percent + "%)", width / 2, context.topAd.getHeight() + 10 + font.getHeight() + 5, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Highest score:" + QuizState.highestScore + "/10(" + highestPercent + "%)", width / 2, context.topAd.getHeight() + 10 + 2 * (font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
        //back button
        g.drawImage(MainCanvas.backButtonImage, width - MainCanvas.backButtonImage.getWidth(), height - MainCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        //top ad
        try {
            if (context.topAd != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, context.topAd.getHeight() - MainCanvas.adOffset, width, 2);
            }
            //bottom ad
            if (context.bottomAd != null) {
                g.setColor(246, 234, 46);
                // The bar is placed 2 pixels above the bottom band, measured with the bottom ad's
                // height.
                g.fillRect(0, height - context.bottomAd.getHeight() + MainCanvas.adOffset - 2, width, 2);
            }
        } catch (Exception e) {
        }
    }

    protected final void handleKey(int key) {
        switch (key) {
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
                // The score is cleared before going back, and the back-image tap below does the
                // same. Both exits therefore leave QuizState.score at 0.
                QuizState.score = 0;
                context.state = context.STATE_MENU;

                break;
            default:
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        // Taps in the bottom band outside the back image, or in the top banner, call handleKey(-5)
        // and open bottomAdLink. The back image area is checked last.
        if ((x > 0 && x < width && y > height - context.topAd.getHeight() + MainCanvas.adOffset && y < height - MainCanvas.backButtonImage.getHeight())
                || (x > 0 && x < width - MainCanvas.backButtonImage.getWidth() && y > height - context.topAd.getHeight() + MainCanvas.adOffset && y < height)) {
            handleKey(-5);
        } else if (x > 0 && x < width && y > 0 && y < context.topAd.getHeight() - MainCanvas.adOffset) {//topAd
            handleKey(-5);
        } else if (x > width - MainCanvas.backButtonImage.getWidth() && y > height - MainCanvas.backButtonImage.getHeight()) {//back button
            QuizState.score = 0;
            context.state = context.STATE_MENU;
        }
    }
}
