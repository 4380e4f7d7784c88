/*
 * Draws strings from a bitmap strip whose 6x8 frames follow the order of charset. Each character's
 * position in charset is used as the sprite frame index, and glyphs are placed 6 pixels apart.
 * drawText's fixed alignment values always centre the text on x and shift it down 4 pixels.
 */
package Templet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
  private Sprite glyphSprite;
  private static Image glyphImage;
  /**
   * The position of a character here is the frame index in /res/Text.png.
   */
  private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789\'";
  private int x;
  private int y;
    
      public TextRenderer() {
        try {
          glyphImage = Image.createImage("/res/Text.png");
        }
        catch (Exception ex) {
        }
        // If the image failed to load, glyphImage is null here and the Sprite constructor will
        // fail.
        glyphSprite = new Sprite(glyphImage, 6, 8);
      }

      /* The alignment modes are fixed here; origin and fontSize are not read. */
      public final void drawText(Graphics g, String s, int x, int y, int origin,
                                 int fontSize) {
        int len = s.length();
        int vAlign = 6;
        int hAlign = 5;
        int hOffset = 6;

        if (vAlign == 1) {
          this.y = y;
        }
        else if (vAlign == 2) {
          this.y = y + 8;
        }
        else if (vAlign == 6) {
          this.y = y + 4;
        }

        if (hAlign == 3) {
          this.x = x;
        }
        else if (hAlign == 4) {
          this.x = x - len * 6;
        }
        else if (hAlign == 5) {
          // Half the string's pixel width is subtracted: 10 characters give x - 30.
          this.x = x - len * 6 / 2;

        }
        for (int i = 0; i < s.length(); ++i) {
          // A character not in charset gives -1 and is skipped, leaving its 6 pixels blank.
          int charIndex = charset.indexOf(s.charAt(i));
          if (charIndex < 0) {
            continue;
          }
          // The sprite's reference pixel is its top-left corner unless defineReferencePixel is
          // called, so this places the glyph's top-left corner.
          glyphSprite.setRefPixelPosition(this.x + (i*hOffset), this.y);
          glyphSprite.setFrame(charIndex);
          glyphSprite.paint(g);
        }
      }
}
