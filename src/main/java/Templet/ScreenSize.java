package Templet;

/**
 * Default size used until MainCanvas reads the real size. Note that classes here assign
 * screenHeight to width fields and screenWidth to height fields.
 */
public final class ScreenSize {
  public static int screenHeight  =  240;
  public static int screenWidth = 320;

  static {
    // This local array is never read.
    int[] startPos = {0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
  }
}
