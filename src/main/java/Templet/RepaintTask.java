/*
 * Timer task that asks the splash canvas to repaint, then waits until that paint has been
 * processed before returning.
 */
package Templet;

import java.util.TimerTask;

final class RepaintTask extends TimerTask{
    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
