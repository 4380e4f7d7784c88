package Templet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;

/**
 * Canvas that shows one full-screen ad with a text loading animation; it leaves through the
 * midlet's splash screen when skipping is allowed, or through quit otherwise.
 */
public final class AdScreen extends Canvas implements AdListener, CommandListener {
  /** The image for this ad */
  private Image         adImage = null;

  /** The ad view a place holder for ads */
  private static AdView adView;

  /** The command to open the new url */
  private Command       openCommand;

  /** The command to to exit the current screen */
  private Command       exitCommand;

  /** The command to skip the currrent Ad */
  private Command       skipCommand;

  /** The link of the loaded ad, opened by the open command */
  private String        adLink;

  /** The counter */
  int                   tick     = 0;

  /** Width of the screen */
  private int           width    = this.getWidth();

  /** Height of the screen */
  private int           height   = this.getHeight();

  /** A simple timer that ticks */
  private Timer         countdown;

  /** The Font of this screen */
  private Font          font     = Font.getFont(Font.FACE_MONOSPACE,
                                     Font.STYLE_BOLD,
                                     Font.SIZE_SMALL);

  /** String array for loading... texts */
  private String[]      loadingTexts = {"Loading Data.",
                                     "Loading Data..",
                                     "Loading Data..."};

  /** Whether skipping is allowd or not */
  boolean               canSkip  = true;

  /** the parent midlet */
  ApplicationMidlet     midlet;

  /**
   * Construct an AdScreen
   */
  public AdScreen() {
    super();
  }

  /**
   * Call by system to inform size change
   *
   * @param w
   * @param h
   */
  public final void sizeChanged(int w, int h) {
    // Keeps the cached size in step with the canvas, because paint clears and centres using these
    // fields rather than reading the size each time.
    height = h;
    width = w;
  }

  /**
   * Start this screen and request an ad from the AdView
   *
   * @param midlet
   * @param canSkip
   */
  public void start(ApplicationMidlet midlet, boolean canSkip) {
    // Resetting tick restarts both the loading animation and the 30-tick give-up limit that
    // CountdownTask checks.
    tick = 0;
    this.midlet = midlet;
    width = getWidth();
    height = getHeight();
    this.canSkip = canSkip;
    // The view is sized to the current canvas, so width and height are refreshed just above before
    // it is built.
    adView = new AdView(this.midlet, "YOUR_AD_APP_ID", width,
        height, this, "other", "true");
    adView.requestAd();
    // The timer starts after the request, so an ad that never answers still ends the screen after
    // 30 ticks of 500 ms, about 15 seconds.
    startTimer();
  }

  /**
   * The local paint implementation, draws the local paint
   */
  protected void paint(Graphics g) {
    // clear the screen
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, width, height);
    // set up the font
    g.setFont(font);
    // set up the color
    g.setColor(255, 255, 255);
    // check whether we've loaded  ad or not 
    if (adImage != null) {
      // we have loaded
      g.drawImage(adImage, width / 2, height / 2, Graphics.HCENTER
          | Graphics.VCENTER);
    } else {
      // Draw Loading Data
      g.drawString(loadingTexts[tick % 3], width / 2, height / 2,
          Graphics.TOP | Graphics.HCENTER);
    }
  }

  /**
   * Start the timer
   */
  private void startTimer() {
    // The null check stops a second start call from scheduling a second task while one is still
    // running.
    if (countdown == null) {
      countdown = new Timer();
      // First tick comes after 500 ms, then one every 500 ms; each tick moves the loading text on
      // one frame.
      countdown.schedule(new CountdownTask(this), 500, 500);
    }
  }

  /**
   * Stop the timer from countdown
   */
  final void stopTimer() {
    // Setting the field back to null lets startTimer build a new Timer next time, since a
    // cancelled Timer cannot be scheduled again.
    if (countdown != null) {
      countdown.cancel();
      countdown = null;
    }
  }

  /**
   * Callback from the ad view with the ad image and its link
   */
  public void onAdLoaded(Vector adData) {
    // The listener expects element 0 to be the image and element 1 the link, in that order.
    adImage = (Image) adData.elementAt(0);
    adLink = (String) adData.elementAt(1);
    if (adImage != null) {
      repaint();
      serviceRepaints();
      // New Command objects are made on every load, so the removals below only remove these fresh
      // objects, not any from an earlier load.
      openCommand = new Command("Click", Command.OK, 1);
      skipCommand = new Command("Skip", Command.CANCEL, 2);
      exitCommand = new Command("Exit", Command.EXIT, 3);
      try {
        this.removeCommand(openCommand);
        this.removeCommand(skipCommand);
        this.removeCommand(exitCommand);
      }
      catch (Exception e) {
      }
      // When skipping is allowed the screen offers Skip, otherwise it offers Exit; Click is
      // offered in both cases.
      if (canSkip) {
        addCommand(openCommand);
        addCommand(skipCommand);
      }
      else {
        addCommand(openCommand);
        addCommand(exitCommand);
      }
      setCommandListener(this);
    }
    else {
      if (canSkip) {
        midlet.showSplash();
      }
      else {
        midlet.quit();
      }
    }
    // Whatever the outcome, the ad has answered, so the countdown must stop or it would also leave
    // the screen after 30 ticks.
    stopTimer();
  }

  /**
   * With no ad the screen leaves at once, by the same route as a timeout: splash when skipping is
   * allowed, otherwise quit.
   */
  public void onAdFailed() {
    if (canSkip) {
      midlet.showSplash();
    }
    else {
      midlet.quit();
    }
    stopTimer();
  }

  /**
   * Command invocation
   */
  public void commandAction(Command c, Displayable d) {
    // The checks are separate ifs, but a command is equal to at most one of these fields, so only
    // one branch runs.
    if (c == openCommand) {
      try {
        midlet.platformRequest(adLink);
      }
      catch (ConnectionNotFoundException e) {
        e.printStackTrace();
      }
    }
    if (c == skipCommand) {
      midlet.showSplash();
    }
    if (c == exitCommand) {
      midlet.quit();
    }
  }
}
