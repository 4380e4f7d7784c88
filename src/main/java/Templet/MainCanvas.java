package Templet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;

/**
 * The main game canvas class, which is used as the controller
 */
public final class MainCanvas extends Canvas implements AdListener {
  /** The current state Menu */
  int                     STATE_MENU       = 1;

  /** The current state Help */
  private final int       STATE_HELP       = 2;

  /** The current state About */
  private final int       STATE_ABOUT      = 3;

  /** The current state Disclaimer */
  private final int       STATE_DISCLAIMER = 4;

  /** The current state Score */
  int                     STATE_SCORE      = 5;

  /** The current state Start */
  private final int       STATE_START      = 6;

  /** Timer. */
  private Timer           timer;

  /** Current state */
  int                     state            = STATE_MENU;

  /** Screen height */
  private int             screenHeight     = ScreenSize.screenHeight;

  /** Screen width */
  private int             screenWidth      = ScreenSize.screenWidth;

  /** height of a single menu item */
  private int             itemHeight       = 30;

  /** gap between 2 menu item */
  private int             itemGap          = 0;

  /** number of items in the menu */
  private int             itemCount        = 5;

  /** the top of the menu */
  private int             menuTop          = (screenHeight / 2)
                                               - ((itemHeight * itemCount +
                                                   itemGap * (itemCount - 1)) / 2);

  String                  topAdLink           = "";

  String                  bottomAdLink        = "";

  private int             selectedMenu     = 1; // the selected menu

  private boolean         menuEnabled[]    = {true, true};

  private int             firstMenu, lastMenu;

  /** menu items array */
  private String[][]      menuLabels       = {{
      "Start", "Disclaimer", "Help", "About", "Exit"                                        }
  };

  /** The main menu Image array */
  private Image[]         menuImages       = new Image[itemCount];

  /** The main selected menu Image array */
  private Image[]         menuSelectedImages  = new Image[itemCount];

  /** The background for this screen */
  private Image           backgroundImage;

  /** TopAD View */
  Image                   topAd            = null;

  /** BottomAD View */
  Image                   bottomAd         = null;

  /** The reference of the parent midlet */
  ApplicationMidlet       midlet;

  /** ADS updating offset */
  static int              adOffset         = 0;

  private AdView          adView           = null;

  /** The help screen */
  private final HelpScreen        helpScreen;

  /** The Game screen or Drawing Screen */
  private final QuizState         startScreen;

  /** The About Screen */
  private final AboutScreen       aboutScreen;

  /** The Disclaimer Screen */
  private final DisclaimerScreen  disclaimerScreen;

  /** The Score Screen */
  private final ScoreScreen       scoreScreen;

  private boolean         ready;

  /**
   * Return the top left back button image
   */
  public static Image     backButtonImage;

  private Font            font             = Font.getFont(
                                               Font.FACE_MONOSPACE,
                                               Font.STYLE_BOLD,
                                               Font.SIZE_LARGE
                                               );

  static int              deviceHeight, deviceWidth;

  /** The default ad image */
  Image                   defaultAd;

  private AdScreen        adScreen;

  /**
   * Updates every child screen and the ad offsets for the new size, then scales the images again,
   * so itemHeight and menuTop are worked out after loadImages.
   */
  protected final void sizeChanged(int w, int h) {
    helpScreen.height = h;
    startScreen.height = h;
    aboutScreen.height = h;
    disclaimerScreen.screenHeight = h;
    scoreScreen.height = h;
    helpScreen.width = w;
    startScreen.width = w;
    aboutScreen.width = w;
    disclaimerScreen.screenWidth = w;
    scoreScreen.width = w;
    screenHeight = h;
    screenWidth = w;
    ready = true;
    loadImages();
    // Screens 240 pixels high or less push each ad 20 pixels off screen and use a small font with
    // no gaps between items.
    if (screenHeight <= 240) {
      adOffset = 20;
      itemGap = 0;
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
          Font.SIZE_SMALL);
    }
    else {
      adOffset = 0;
      itemGap = 5;
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
          Font.SIZE_LARGE);
    }
    itemHeight = menuImages[0].getHeight();
    // Centres the menu block. For example, 5 items 30 high with gap 5 on a 320-high screen give
    // 160 - (150+20)/2 = 75.
    menuTop = (screenHeight / 2) - ((itemHeight * itemCount +
        itemGap * (itemCount - 1)) / 2);
  }

  /**
   * Construct the main canvas
   * 
   * @param midlet
   */
  public MainCanvas(ApplicationMidlet midlet) {
    setFullScreenMode(true);
    ready = true;
    screenHeight = getHeight();
    screenWidth = getWidth();
    deviceHeight = screenHeight;
    deviceWidth = screenWidth;
    if (screenHeight <= 240) {
      adOffset = 20;
      itemGap = 0;
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
          Font.SIZE_SMALL);
    } else {
      adOffset = 0;
      itemGap = 5;
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
          Font.SIZE_LARGE);
    }

    adScreen = new AdScreen();
    this.midlet = midlet;
    adView = new AdView(this.midlet, "YOUR_AD_APP_ID",
        getWidth(), getHeight(), this,
        "other", "false");
    adView.requestAd();
    helpScreen = new HelpScreen(this);
    startScreen = new QuizState(this);
    aboutScreen = new AboutScreen(this);
    disclaimerScreen = new DisclaimerScreen(this);
    scoreScreen = new ScoreScreen(this);
    loadImages();

    // Shows the bundled ad until the requested ad arrives; loadImages must run first so that
    // defaultAd exists.
    bottomAd = topAd = defaultAd;
    bottomAdLink = "http://www.examplesoft.example/";
    topAdLink = "http://www.examplesoft.example/";
    itemHeight = menuImages[0].getHeight();
    menuTop = (screenHeight / 2) - ((itemHeight * itemCount +
        itemGap * (itemCount - 1)) / 2);
    // timer
    startTimer();
    // Menu setup
    if (menuEnabled[0] == true) {
      firstMenu = 0;
    }
    else {
      firstMenu = 1;
    }
    if (menuEnabled[1] == true) {
      lastMenu = itemCount + 1;
    }
    else {
      lastMenu = itemCount;
    }

  }

  /**
   * Asks the ad view for a new ad
   */
  public final void refreshAds() {
    adView.requestAd();
  }

  /**
   * Start the periodic timer task
   */
  private void startTimer() {
    if (timer == null) {
      timer = new Timer();
      // First run after 5 seconds, then every 500 ms.
      timer.schedule(new ContentLoaderTask(this), 5000, 500);
    }
  }

  /**
   * Load and scale the images for the menu screen
   */
  private void loadImages()  {
    try{
    // load the default ad image
    defaultAd = SplashCanvas.scaleImage(Image.createImage("/res/add.png"),
        screenWidth, 50);
    for (int i = 0; i < itemCount; i++) {
      System.out.println("Loading " + i);
      System.out.println("screenW...." + screenWidth);
      System.out.println("screenH...." + screenHeight);
      // Every item uses the same images, scaled to 7/12 of the width and 1/8 of the height; with
      // 320 pixels of height, 5 items fill 200 of them.
      menuImages[i] = SplashCanvas.scaleImage(Image
          .createImage("/res/menu/1.png"), (int) (0.5833333333333334 * screenWidth),
          (int) (0.125 * screenHeight));
      menuSelectedImages[i] = SplashCanvas.scaleImage(Image
          .createImage("/res/menu/1s.png"), (int) (0.5833333333333334 * screenWidth),
          (int) (0.125 * screenHeight));
    }
    backgroundImage = SplashCanvas.scaleImage(Image
        .createImage("/res/background.png"), screenWidth, screenHeight);
    // Any failure here is only printed, so later code may find these images still null.
    backButtonImage = SplashCanvas.scaleImage(Image.createImage("/res/back.png"),
        (int) (screenWidth * 0.2777777777777778), (int) (screenHeight * 0.078125));
    startScreen.loadImages();
    }
    catch(Exception e){
        System.out.println(e.toString());
    }

  }

  /**
   * Draws the menu or the current screen
   * 
   * @param g
   *          The graphics context to draw the contents of this canvas to
   */
  public final void paint(Graphics g) {
    if (ready == true) {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, screenWidth, screenHeight);
      // draw the background
      g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
          Graphics.VCENTER | Graphics.HCENTER);
      // draw the selected ad highlight and the ads
      try {
        // The highlight is drawn before the ads so that it shows as a 2-pixel border around the
        // selected ad strip.
        if (selectedMenu == 0) {
          // top ads
          g.setColor(246, 234, 46);
          g.fillRect(0, -adOffset, topAd.getWidth(), topAd.getHeight() + 2);
        }
        if (selectedMenu == itemCount + 1) {
          // bottom ads
          g.setColor(246, 234, 46);
          g.fillRect(0, screenHeight - bottomAd.getHeight() - 2 + adOffset,
              bottomAd.getWidth(), bottomAd.getHeight());
        }
        // now draw the ads
        g.drawImage(bottomAd, 0, screenHeight - bottomAd.getHeight()
            + adOffset, Graphics.TOP | Graphics.LEFT);
        g.drawImage(topAd, 0, -adOffset, Graphics.TOP | Graphics.LEFT);

      }
      catch (Exception e) {
      }
      // check for state
      if (state == STATE_MENU) {
        int x = screenWidth / 2;
        int y = menuTop;
        for (int i = 0; i < itemCount; i++) {
          // check for hightlight
          if (selectedMenu == (i + 1)) {
            g.drawImage(menuSelectedImages[i], x, y, Graphics.HCENTER
                | Graphics.TOP);
          }
          else {
            g.drawImage(menuImages[i], x, y, Graphics.HCENTER | Graphics.TOP);
          }

          // draw label
          g.setFont(font);
          g.setColor(25, 25, 25);
          g.drawString(menuLabels[0][i],
              x,
              y
                  + (menuImages[0].getHeight() / 2)
                  - (font.getHeight() / 2),
              Graphics.HCENTER | Graphics.TOP
              );
          y += itemGap + itemHeight;
        }
      }
      else if (state == STATE_HELP) {
        helpScreen.paint(g);
      }
      else if (state == STATE_START) {
        startScreen.paint(g);
      }
      else if (state == STATE_ABOUT) {
        aboutScreen.paint(g);
      }
      else if (state == STATE_DISCLAIMER) {
        disclaimerScreen.drawScreen(g);
      }
      else if (state == STATE_SCORE) {
        scoreScreen.paint(g);
      }
    }
  }

  public final void refresh() {
    this.repaint();
    this.serviceRepaints();
  }

  /**
   * Key press relater handler
   * 
   * @param keyCode.
   *          The key code
   */

  protected final void keyPressed(int keyCode) {
    if (ready) {

      // determain current state and call exrspective method
      if (state == STATE_MENU) {
        if (ready) {
          switch (keyCode) {
          case -5:
            if (selectedMenu == 0) {
              try {
                midlet.platformRequest(topAdLink);
              }
              catch (Exception e) {
                System.out.println("Add");
              }
            } else if (selectedMenu == 1) { // Start Game Screen
              System.out.println("Start Game Screen");
              state = STATE_START;
            }
            else if (selectedMenu == 2) { // Start Disclaimer Screen
              state = STATE_DISCLAIMER;
            }
            else if (selectedMenu == 3) { // Start Help Screen
              state = STATE_HELP;
            }
            else if (selectedMenu == 4) { // Start About Screen
              state = STATE_ABOUT;
            }
            else if (selectedMenu == 5) { // Exit through the ad screen
              // Exit goes through the ad screen with skipping turned off, so the app quits after
              // the ad.
              adScreen.start(midlet, false);
              Display.getDisplay(midlet).setCurrent(adScreen);
            } else if (selectedMenu == 6) {
              try {
                midlet.platformRequest(bottomAdLink);
              }
              catch (Exception e) {
                System.out.println("Add");
              }

            }
            break;
          case -1:
            System.out.println("selectedMenu =" + selectedMenu);
            selectedMenu--;
            if (selectedMenu < firstMenu) {
              selectedMenu = lastMenu;
            }
            break;
          case -2:
            System.out.println("selectedMenu =" + selectedMenu);
            selectedMenu++;
            if (selectedMenu > lastMenu) {
              selectedMenu = firstMenu;
            }
            break;
          }
        }

      }
      else if (state == STATE_HELP) {
        helpScreen.handleKey(keyCode);
      }
      else if (state == STATE_ABOUT) {
        aboutScreen.handleKey(keyCode);

      }
      else if (state == STATE_START) {
        startScreen.handleKey(keyCode);
      }
      else if (state == STATE_DISCLAIMER) {
        disclaimerScreen.keyAction(keyCode);
      } else if (state == STATE_SCORE) {
        scoreScreen.handleKey(keyCode);
      }
      // refresh the screen
      refresh();
    }

  }

  /**
   * Defines what to do with a pointer event
   */
  protected final void pointerPressed(int x, int y) {
    if (ready) {
      System.out.println("menu X = " + x + " y = " + y);
      if (state == STATE_MENU) {
        // top ads
        if (ready) {
          // The strips are measured where they show, adOffset less than the ad's height; the bottom
          // one with the top ad's height, as both ads use the same image.
          if (y < topAd.getHeight() - adOffset) {
            System.out.println("Top ADS");
            selectedMenu = 0;
          }
          // bottom add
          else if (y >= (screenHeight - topAd.getHeight() + adOffset)) {
            System.out.println("Bottum ADS");
            selectedMenu = itemCount + 1;
          }
          else if (y >= menuTop && (y - menuTop) % (itemHeight + itemGap) < itemHeight
              && (y - menuTop) / (itemHeight + itemGap) < itemCount) {
            // Maps a tap on an item to its 1-based number.
            selectedMenu = (y - menuTop) / (itemHeight + itemGap) + 1;
            System.out.println("selectedMenu = " + selectedMenu);
          }
          else {
            // A tap above, below or between the items chooses none, so the release opens nothing.
            selectedMenu = -1;
          }

        }

      }
      else if (state == STATE_HELP) {
        if (y < helpScreen.context.topAd.getHeight()) {
          System.out.println("Top ADS");
        }
        // bottom add
        else if (y >= (helpScreen.height - helpScreen.context.topAd.getHeight())) {
          System.out.println("Bottum ADS");
        }
      }
      else if (state == STATE_ABOUT) {
        if (y < aboutScreen.context.topAd.getHeight() - adOffset) {
          System.out.println("Top ADS");
          aboutScreen.selected = 0;
        }
        // bottom add
        else if (y >= (aboutScreen.height - aboutScreen.context.topAd
            .getHeight() + adOffset)) {
          System.out.println("Bottum ADS");
          aboutScreen.selected = 2;
        }
        else if (y >= (aboutScreen.height - aboutScreen.context.topAd
            .getHeight() - (aboutScreen.font.getHeight() + 5) + adOffset)
            && y < (aboutScreen.height - aboutScreen.context.topAd.getHeight() + adOffset)) {
          System.out.println("HyperLink");
          aboutScreen.selected = 1;
        }

      }
      else if (state == STATE_DISCLAIMER) {
        if (y < disclaimerScreen.owner.topAd.getHeight()) {
          System.out.println("Top ADS");
        }
        // bottom add
        else if (y >= (disclaimerScreen.screenHeight - disclaimerScreen.owner.topAd
            .getHeight())) {
          System.out.println("Bottum ADS");
        }
      }
      else if (state == STATE_START) {

        startScreen.handlePointer(x, y);
      }
      else if (state == STATE_SCORE) {
        if (y < scoreScreen.context.topAd.getHeight()) {
          System.out.println("Top ADS");
        }
        // bottom add
        else if (y >= (scoreScreen.height - scoreScreen.context.topAd
            .getHeight())) {
          System.out.println("Bottum ADS");
        }
      }

      // refresh the screen
      refresh();
    }
    // This only runs when ready is false, which the code shown never does; the app is then ended.
    if (!ready) {
      midlet.notifyDestroyed();
    }
  }

  /**
   * Defines what to do when a pointer is let go off from a point on the screen
   */
  protected final void pointerReleased(int x, int y) {
    if (ready) {
      if (state == STATE_MENU) {
        // Releasing the pointer on the menu acts as the select key on the item chosen when it was
        // pressed.
        keyPressed(-5);

      }
      else if (state == STATE_HELP) {
        helpScreen.handlePointer(x, y);

      }
      else if (state == STATE_ABOUT) {
        aboutScreen.handlePointer(x, y);

      }
      else if (state == STATE_DISCLAIMER) {
        disclaimerScreen.pointerAction(x, y);
      }
      else if (state == STATE_START) {

        startScreen.handleRelease(x, y);
      }
      else if (state == STATE_SCORE) {
        scoreScreen.handlePointer(x, y);
      }
      // refresh the screen
      refresh();
    }

  }

  /**
   * Defines what to do when a point on the screen is dragged by a pointer
   */
  protected final void pointerDragged(int x, int y) {
  }

  /**
   * The ads loaded
   */
  public final void onAdLoaded(Vector adData) {
    // Both strips show the same ad image and link.
    topAd = (Image) adData.elementAt(0);
    topAdLink = (String) adData.elementAt(1);
    bottomAd = (Image) adData.elementAt(0);
    bottomAdLink = (String) adData.elementAt(1);
    if (topAd == null) {
      topAd = defaultAd;
      topAdLink = "http://www.examplesoft.example/";
    }
    if (bottomAd == null) {
      bottomAd = defaultAd;
      bottomAdLink = "http://www.examplesoft.example/";
    }
    refresh();
  }

  /**
   * Use default ads
   */
  public final void onAdFailed() {
    // This does not refresh; the default ads show on the next repaint.
    bottomAd = topAd = defaultAd;
    topAdLink = "http://www.examplesoft.example/";
    bottomAdLink = "http://www.examplesoft.example/";

  }

}
