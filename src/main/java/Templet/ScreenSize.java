package Templet;

/**
 * Default size used until MainCanvas reads the real size.
 */
public final class ScreenSize {
  public static int screenWidth  =  240;
  public static int screenHeight = 320;
}
