/*
 * Process-wide static fields; a later build replaces whatever the earlier one stored.
 */
package unnamed;

/**
 * Screen size and text colour of the latest "info2" build.
 */
public class LockScreenSecondState {
    public static int screenWidth;
    public static int screenHeight;
    public static int textColor;
}
