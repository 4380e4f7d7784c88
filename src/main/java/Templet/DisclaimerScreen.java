/*
 * Draws a fixed disclaimer paragraph, wrapped to the screen width, between the top and bottom ad
 * images held by MainCanvas, with the back button image in the bottom-right corner. MainCanvas
 * calls drawScreen on each paint while in the disclaimer state and forwards keys and pointer
 * releases to keyAction and pointerAction. Those either open the bottom ad link through the midlet
 * or set the owner's state back to the menu. On screens under 240 pixels tall the text is clipped
 * to the band between the ads and scrolled by a per-paint offset.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {
  /** The reference to the main canvas */
  public MainCanvas owner;

  /** The screen width */
  int               screenWidth = ScreenSize.screenWidth;

  /** The screen height */
  int               screenHeight = ScreenSize.screenHeight;

  /** Disclaimer information goes here */
  private String    disclaimerText = "This app is for fun and entertainment based on "
                                   + "questions, which are verified by Examplesoft "
                                   + " with no guarantee of accuracy or usability of the information and advice contained within.";

  private String[]  wrappedLines;

  /** The scroll offset first sets as the global value */
  private int       scrollOffset   = 0;

  private Font      font           = Font.getFont(Font.FACE_MONOSPACE,
                                       Font.STYLE_BOLD, Font.SIZE_SMALL);

  /**
   * @param owner
   *          Construct the disclaimer screen with owner as the parent
   */
  public DisclaimerScreen(MainCanvas owner) {
    this.owner = owner;
    // MainCanvas sets these statics before it builds this screen, so they replace the ScreenSize
    // defaults.
    screenHeight = MainCanvas.deviceHeight;
    screenWidth = MainCanvas.deviceWidth;
    scrollOffset = MainCanvas.adOffset;
  }

  /**
   * Draw the screen
   * 
   * @param g
   */
  final void drawScreen(Graphics g) {
    g.setColor(0, 0, 0);
    g.drawImage(MainCanvas.backButtonImage, screenWidth - MainCanvas.backButtonImage.getWidth(), screenHeight - MainCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    // The text is wrapped again on every paint, so a width set by MainCanvas.sizeChanged takes
    // effect on the next draw.
    wrappedLines = QuizState.wrapText(disclaimerText, font, screenWidth);
    if (screenHeight < 240) {
      int y = owner.topAd.getHeight() + 5 - scrollOffset; // offset
      int i = 0;
      g.setFont(font);
      // The clip band starts 5 pixels below the top ad and is two ad heights plus 10 shorter than
      // the screen; with a 220-pixel screen and a 50-pixel ad it runs from 55 to 165.
      g.setClip(0, owner.topAd.getHeight() + 5, screenWidth, screenHeight - 2
          * owner.topAd.getHeight() - 10);
      while (i < wrappedLines.length) {
        g.drawString(wrappedLines[i], 2, y, Graphics.TOP | Graphics.LEFT);
        y += font.getHeight();
        i++;
      }

      // check for Overflow
      if ((y + font.getHeight()) > (screenHeight - owner.topAd.getHeight())) {
        // scroll down
        scrollOffset += 5;

      }
      // Text running past the bottom ad's top edge grew the offset by 5 above; once the text ends
      // above that edge, the offset resets so the text starts low again. With a 220-pixel screen
      // and a 50-pixel ad the offset becomes -110, so the first line starts at 165.
      if ((y + font.getHeight()) < (screenHeight - owner.topAd.getHeight())) {
        // we reached bottom
        // scroll up
        scrollOffset = -screenHeight + 2 * (owner.topAd.getHeight() + 5);

      }

      // Clearing the clip keeps the ad separators drawn next from being cut off.
      g.setClip(0, 0, screenWidth, screenHeight);
    }
    else {
      // Tall screens draw every line once, with no clipping or scrolling.
      int y = owner.topAd.getHeight() + 5; // offset
      int i = 0;
      g.setFont(font);

      while (i < wrappedLines.length) {
        g.drawString(wrappedLines[i], 2, y, Graphics.TOP | Graphics.LEFT);
        y += font.getHeight();
        i++;
      }

    }
    drawAdSeparators(g);
  }

  /**
   * Draw the lines that separate the ads from the text
   */
  private void drawAdSeparators(Graphics g) {
    try {
      if (owner.topAd != null) {
        g.setColor(246, 234, 46);
        // The separators sit at each ad's visible edge, since MainCanvas draws the ads pushed
        // adOffset pixels off the screen.
        g.fillRect(0, owner.topAd.getHeight() - MainCanvas.adOffset, screenWidth, 2);
      }
      if (owner.bottomAd != null) {
        g.setColor(246, 234, 46);
        g.fillRect(0, screenHeight - owner.bottomAd.getHeight() - 2 + MainCanvas.adOffset, screenWidth, 2);
      }
    }
    catch (Exception e) {
    }
  }

  protected void keyAction(int key) {
    // -7 returns to the menu and -5 opens the bottom ad link. -6, -2 and -1 are taken with no
    // effect.
    switch (key) {
    case -7:
      // back to the menu
      owner.state = owner.STATE_MENU;
      return;
    case -6:
      return;
    case -5:
      // open the bottom ad link
      try {
        owner.midlet.platformRequest(owner.bottomAdLink);
        return;
      }
      catch (Exception e) {
        System.out.println("Add");
        break;
      }
    case -2:
      return;
    case -1:
      return;
    default:
      break;
    }
  }

  protected void pointerAction(int x, int y) {
    // The bottom strip is measured with the top ad's height. Its lower part excludes the back
    // button's columns, so a tap on the button falls through to the check below.
    if (((x > 0 && x < screenWidth) && (y > (screenHeight - owner.topAd
        .getHeight() + MainCanvas.adOffset)) && y < (screenHeight - MainCanvas.backButtonImage
          .getHeight()))
        || ((x > 0 && x < (screenWidth - MainCanvas.backButtonImage.getWidth())) && (y > (screenHeight - owner.topAd
            .getHeight() + MainCanvas.adOffset)) && y < (screenHeight))) {
      keyAction(-5);
      return;
    }
    if ((x > 0 && x < screenWidth) && (y > 0 && y < owner.topAd.getHeight() - MainCanvas.adOffset)) {
      keyAction(-5);
      return;
    }
    if ((x > (screenWidth - MainCanvas.backButtonImage.getWidth())) && (y > (screenHeight - MainCanvas.backButtonImage
          .getHeight()))) {
      owner.state = owner.STATE_MENU;
      return;
    }
  }

}
