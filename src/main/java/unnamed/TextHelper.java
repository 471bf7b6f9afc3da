package unnamed;

import android.util.Log;

import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.Type;

public class TextHelper {



    /**
     * Space left to the right of the view once it and a dp margin are placed. Example: screen
     * 1080, width 500, dp 48 gives 532. The view must be measured first, or its width counts as 0.
     */
    public static int measureRightOffset(ColumnTextView subtitleView, int dp, int screenWidth) {
        return screenWidth - (subtitleView.getMeasuredWidth() + dp);
    }

    /**
     * Total height is the measured height plus both paddings. Example: top 10, height 40, bottom
     * 20 gives 70.
     */
    public static int measureHeightWithPadding(BottomTextView bottomTextView, int top, int bottom) {
        return top + bottomTextView.getMeasuredHeight() + bottom;
    }

    /**
     * Both str and str2 are appended after the class's simple name, so the name appears twice. The
     * result includes anything already in sb.
     */
    public static String appendSimpleNames(Class retType, StringBuilder sb, String str, String str2) {
        sb.append(retType.getSimpleName());
        sb.append(str);
        sb.append(retType.getSimpleName());
        sb.append(str2);
        return sb.toString();
    }

    public static String concatInt(String str, int value) {
        return str + value;
    }

    /**
     * Appends the truncated text and then the suffix. The returned string also holds whatever sb
     * already contained.
     */
    public static String appendWithIndex(String contentText, int index, StringBuilder sb, String str) {
        sb.append(CommonUtils.truncateText(contentText, index));
        sb.append(str);
        return sb.toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String str, Type type) {
        return str + type;
    }

    public static StringBuilder newBuilder(String name) {
        return new StringBuilder().append(name);
    }

    /**
     * The returned builder is new and empty, and is unrelated to the logged text.
     */
    public static StringBuilder logError(String str, String str2) {
        Log.e(str, str2);
        return new StringBuilder();
    }

    /**
     * The tag is str2, and the message is str with i10 appended.
     */
    public static void logInfo(String str, int i10, String str2) {
        HMSLog.i(str2, str + i10);
    }

    /**
     * The builder keeps the appended text after the call, because it is reported as a whole.
     */
    public static void appendAndReport(StringBuilder sb, String str, String str2) {
        sb.append(str);
        com.huawei.hianalytics.g.b.c(str2, sb.toString());
    }

    public static String appendBoth(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static String concat(String allQuery, String simpleName) {
        return allQuery + simpleName;
    }
}
