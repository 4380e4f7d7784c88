package Templet;

import java.util.TimerTask;

/**
 * A timer task which is a chunk of code that gets executed by the timer at
 * specified intervals. A count down counter is implemented using this utility
 * class, and this counter calls {@link AdScreen#stopTimer}
 */
final class CountdownTask extends TimerTask {
  private AdScreen canvas;

  /**
   * Construct the countdown task
   */
  public CountdownTask(AdScreen canvas) {
    this.canvas = canvas;
  }

  /**
   * The actual task executed by the timer
   */
  public void run() {
    // Runs every 500 ms; at 30 ticks, about 15 seconds, the ad screen gives up, leaves and stops
    // its own timer.
    canvas.tick++;
    System.out.println("count = " + canvas.tick);
    if (canvas.tick >= 30) {
      if (canvas.canSkip) {
        canvas.midlet.showSplash();
      }
      else {
        canvas.midlet.quit();
      }
      canvas.stopTimer();
    }
    // A repaint runs on each tick so the loading text animates while the ad is loading.
    canvas.repaint();
    canvas.serviceRepaints();
  }
}
