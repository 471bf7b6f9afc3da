/*
 * Static string-building and logging helpers. Most return a new String or StringBuilder; those
 * taking a StringBuilder append to it and so change the caller's builder.
 */
package unnamed;

import android.util.Log;

import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.Type;

public class TextHelper {



    /**
     * Returns the space left at the right: screenWidth minus the view's measured width plus dp,
     * e.g. 1080 - (600 + 72) = 408; dp is subtracted as given, with no conversion.
     */
    public static int measureRightOffset(ColumnTextView subtitleView, int dp, int screenWidth) {
        return screenWidth - (subtitleView.getMeasuredWidth() + dp);
    }

    /**
     * Sums top, the bottom view's measured height and bottom; LockScreenBuilder passes heading
     * plus content height as top and 50dp in pixels as bottom.
     */
    public static int measureHeightWithPadding(BottomTextView bottomTextView, int top, int bottom) {
        return top + bottomTextView.getMeasuredHeight() + bottom;
    }

    /**
     * Both first and second are appended after the class's simple name, so the name appears twice.
     * The result includes anything already in sb.
     */
    public static String appendSimpleNames(Class retType, StringBuilder sb, String first, String second) {
        sb.append(retType.getSimpleName());
        sb.append(first);
        sb.append(retType.getSimpleName());
        sb.append(second);
        return sb.toString();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * Truncates with CommonUtils.truncateText, then adds the suffix; anything already in sb comes
     * before both.
     */
    public static String appendWithIndex(String contentText, int index, StringBuilder sb, String suffix) {
        sb.append(CommonUtils.truncateText(contentText, index));
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String text, Type type) {
        return text + type;
    }

    public static StringBuilder newBuilder(String name) {
        return new StringBuilder().append(name);
    }

    /**
     * Logs at error level and returns a new, empty builder that does not contain the message.
     */
    public static StringBuilder logError(String tag, String message) {
        Log.e(tag, message);
        return new StringBuilder();
    }

    /**
     * The tag comes last, and the message is followed by the value.
     */
    public static void logInfo(String message, int value, String tag) {
        HMSLog.i(tag, message + value);
    }

    /**
     * Appends text, then passes the builder's entire contents, not just text, with the tag.
     */
    public static void appendAndReport(StringBuilder sb, String text, String tag) {
        sb.append(text);
        com.huawei.hianalytics.g.b.c(tag, sb.toString());
    }

    public static String appendBoth(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
