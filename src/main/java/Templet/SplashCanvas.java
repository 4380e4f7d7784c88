/*
 * Full-screen splash driven by a timer that repaints every 500 ms, where each paint advances the
 * frame counter. Frames 0-5 show the logo, a progress bar and the site text. Frames 6-10 cover the
 * screen with the main image. Frame 11 cancels the timer and makes the main canvas current.
 * scaleImage is a bilinear resize in 1/16-pixel fixed point. It scales the resource images at
 * startup and after a size change, and it runs again on each main-image frame.
 */
package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    private ApplicationMidlet midlet;
    private Timer timer;
    private int height = ScreenSize.screenHeight;
    private int width = ScreenSize.screenWidth;
    /**
     * Half of the 100-pixel bar outline, so the bar is centred on the screen.
     */
    private int barOffsetX = 50;
    private int barOffsetY = 80;
    private int textOffsetY = 70;
    private Image logoImage;
    private static Image mainImage;
    private TextRenderer textRenderer;
    private int progress = 0;
    /**
     * Progress gains 4 per frame and stops at 20. At 5 pixels per unit, 20 fills the full
     * 100-pixel outline.
     */
    private int progressStep = 4;
    private int frame = 0;
    public static Image backImage;

    //This method is generally called when screen is rotated
    protected final void sizeChanged(int w, int h) {
        height = h;
        width = w;
        loadImages();
    }

    public SplashCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        height = getHeight();
        width = getWidth();
        textRenderer = new TextRenderer();
        this.midlet = midlet;
        loadImages();
        if (this.timer == null) {
            timer = new Timer();
            // The first repaint comes after 10 ms and later ones every 500 ms, so reaching frame
            // 11 takes about 5.5 seconds.
            timer.schedule(new RepaintTask(this), 10, 500);
        }
    }

    private void loadImages() {
        try {
            System.out.println("before loading");
            // Each image is scaled to a fixed fraction of the current screen size. Any load or
            // scale failure is swallowed and leaves that image unset.
            logoImage = scaleImage(Image.createImage("/res/logo.png"), (int) (width * 0.5555555555555556), (int) (height * 0.071875));
            System.out.println("before loading2");
            mainImage = scaleImage(Image.createImage("/res/main.png"), width, height);
            backImage = scaleImage(Image.createImage("/res/back.png"), (int) (width * 0.20833333333333337), (int) (height * 0.075));
        } catch (Exception e) {
        }
    }

    public static Image scaleImage(Image img, int newWidth, int newHeight) {

        int srcData[] = new int[img.getHeight() * img.getWidth()];
        img.getRGB(srcData, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        int dstData[] = new int[newWidth * newHeight];

        int dstPos;
        int srcWidth = img.getWidth();

        //---- Get horizontal position and interpolation weight of pixels in the source image
        int[] xPos = new int[newWidth];
        // Positions are kept in sixteenths of a source pixel. xMax is the last column, so clamping
        // keeps both neighbours inside the image.
        int xMax = (srcWidth - 1) << 4;
        for (int i = 0; i < newWidth; i++) {
            // This maps the centre of destination pixel i to source coordinates and subtracts half
            // a pixel (8/16). Example: srcWidth 4, newWidth 2 gives (1*4*8)/2 - 8 = 8, which is
            // 0.5, and (3*4*8)/2 - 8 = 40, which is 2.5.
            xPos[i] = (((i << 1) + 1) * srcWidth << 3) / newWidth - 8;
            if (xPos[i] < 0) {
                xPos[i] = 0;
            } else if (xPos[i] > xMax) {
                xPos[i] = xMax;
            }
        }

        //---- Get vertical position and interpolation weight of pixels in the source image
        int srcHeight = img.getHeight();
        int[] yPos = new int[newHeight];
        int yMax = (srcHeight - 1) << 4;
        for (int j = 0; j < newHeight; j++) {
            yPos[j] = (((j << 1) + 1) * srcHeight << 3) / newHeight - 8;
            if (yPos[j] < 0) {
                yPos[j] = 0;
            } else if (yPos[j] > yMax) {
                yPos[j] = yMax;
            }
        }

        //---- Interpolate the ARGB values
        int[] xr = new int[2];
        int[] yr = new int[2];
        int[] xw = new int[2];
        int[] yw = new int[2];        //---- Weight values
        int totWeight, totR, totG, totB, totA, outA;
        for (int j = 0; j < newHeight; j++) {
            // The top four bits give the source row and the low four bits the weight of the next
            // row, so the two weights sum to 16. With zero fraction the second row repeats the
            // first, so nothing past the last row is read.
            yr[0] = yPos[j] >>> 4;
            yw[1] = yPos[j] & 0x0f;
            yw[0] = 16 - yw[1];
            yr[1] = (yw[1] == 0) ? yr[0] : yr[0] + 1;
            for (int i = 0; i < newWidth; i++) {
                xr[0] = xPos[i] >>> 4;
                xw[1] = xPos[i] & 0x0f;
                xw[0] = 16 - xw[1];
                xr[1] = (xw[1] == 0) ? xr[0] : xr[0] + 1;
                totWeight = totA = outA = totR = totG = totB = 0;
                for (int jj = 0; jj < 2; jj++) {
                    for (int ii = 0; ii < 2; ii++) {
                        // Neighbours with zero weight are skipped, so edge pixels read only
                        // in-range samples.
                        if (yw[jj] == 0 || xw[ii] == 0) {
                            continue;
                        }
                        int currWeight = xw[ii] * yw[jj];
                        totWeight += currWeight;
                        //---- Existence of alpha component required
                        int argb = srcData[xr[ii] + yr[jj] * img.getWidth()];
                        // Fully transparent samples still add to totWeight but not to the colour
                        // sums, so their colour does not bleed into the result while they still
                        // thin the alpha.
                        int alpha = (argb >>> 24);
                        if (alpha != 0) {
                            alpha *= currWeight;
                            totA += alpha;
                            //---- Calculate ARGB
                            int aa = (argb >>> 16) & 0xff;
                            int rr = (argb >>> 8) & 0xff;
                            int gg = argb & 0xff;
                            totR += alpha * aa;
                            totG += alpha * rr;
                            totB += alpha * gg;
                        }
                    }
                }
                // When every sample is transparent the output stays 0, which is fully transparent.
                if (totA > 0) { // At least 1
                    outA = (totA / totWeight);
                    totR = (totR / totA);
                    totG = (totG / totA);
                    totB = (totB / totA);
                }
                //---- Set the ARGB data
                dstPos = i + (j * newWidth);
                dstData[dstPos] = (outA << 24) | (totR << 16) | (totG << 8) | totB;
            }
        }
        // true makes the platform keep the computed alpha channel.
        return Image.createRGBImage(dstData, newWidth, newHeight, true);
    }

    /**
     * Keys and taps are ignored, so the splash always runs its full timed sequence.
     */
    protected final void keyPressed(int key) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        g.drawImage(logoImage, width / 2, height / 2 - 2 * logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(255, 0, 0);
        // The bar width is progress * 5 and is drawn before this paint's increment. Frame 0 draws
        // 0 and frame 5 draws 20 * 5 = 100.
        g.fillRect(width / 2 - barOffsetX, height - barOffsetY, progress * 5, 5);
        g.setColor(0, 0, 0);
        g.drawRect(width / 2 - barOffsetX, height - barOffsetY, 5 * 5 * 4, 5);
        g.setColor(255, 0, 0);
        textRenderer.drawText(g, "www.studio.example", width / 2, height - textOffsetY, 5, 6);
        if (frame < 6) {
            if (progress < 20) {
                progress += progressStep;
            }
        } else if (frame > 5 && frame <= 10) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, width, height);
            // mainImage is already at screen size, yet it is rescaled on each of frames 6-10.
            g.drawImage(scaleImage(mainImage, width, height), width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (frame == 11) {
            if (frame > 6) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                Display.getDisplay(midlet).setCurrent(midlet.context);
            }
        }
        frame++;
    }
}
