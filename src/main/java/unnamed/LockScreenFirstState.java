/*
 * Static fields shared process-wide, so each build overwrites values the previous one left.
 */
package unnamed;

/**
 * Screen size and text colour of the latest "info1" build.
 */
public class LockScreenFirstState {
    public static int screenWidth;
    public static int screenHeight;
    public static int textColor;
}
