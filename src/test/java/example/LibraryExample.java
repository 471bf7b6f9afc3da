package example;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommonUtils;
import unnamed.LayoutResult;
import unnamed.TypeSettingInfo;

/**
 * The library as a caller app uses it: run with `mvn -q test -Dtest=LibraryExample`. It prints what
 * comes back and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        layOutLockScreenText(context);
    }

    private static void layOutLockScreenText(Context context) {
        TypeSettingInfo info = new TypeSettingInfo();
        info.headTitle = "Morning light";
        info.content = "A quiet harbour at dawn, boats resting on still water while the town wakes up.";
        info.belongText = "Harbour Photos";
        info.moreText = "More";
        for (int i = 1; i <= 9; i++) {
            String style = "{\"id\":\"info" + i + "\",\"text_color\":[255,255,255],\"text_mask_color\":[0,0,0],"
                    + "\"mask_alphas\":[0.0,0.4,0.7],\"projection_label\":" + (i % 2 == 0 ? 1 : 2) + "}";
            print("info" + i, CommonUtils.buildMessageFromJson(context, info, style, 12));
        }
        print("options", CommonUtils.buildMessageWithOptions(context, info, Color.WHITE, true, Color.BLACK, 0));
        info.headTitle = "";
        print("info1 without title", CommonUtils.buildMessageFromJson(context, info, "{\"id\":\"info1\"}", 0));
    }

    private static void print(String name, LayoutResult result) {
        if (result.layout == null) {
            System.out.println(name + ": layout null");
            return;
        }
        System.out.println(name + ": layout " + result.layout.getLayoutParams().width + "x"
                + result.layout.getLayoutParams().height + " with " + result.layout.getChildCount() + " views, offsetX "
                + result.offsetX + ", offsetY " + result.offsetY + ", maskHeight " + result.maskHeight + ", mask view "
                + (result.maskView != null));
    }
}
