/*
 * Lays out the "info9" two-column block with the helpers of BuildLockScreenInfoSix and returns it
 * in a LayoutResult.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.widget.RelativeLayout;

/**
 * Builds the "info9" block as two columns: the title on the left, a vertical divider, and the
 * content with the "more" text below it on the right. It is placed from the bottom of the screen.
 */
public class GridViewFactory {

    public static LayoutResult createLayout(Context context, String headTitle, String content, String copyright,
            String moreText, boolean newType, int textColor, boolean shadow, int shadowColor, float[] maskAlphas,
            int projectionLabel) {
        LayoutResult result = new LayoutResult();
        Point screen = BuildLockScreenInfoSix.screenSize(context);
        // At 3x density the gap is 36 px, so with a 200 px title on a 1080 px screen the content
        // gets 1080 - 144 - 200 - 72 = 664 px.
        int gap = CommonUtils.dpToPx(context, 12.0F);
        // The content takes the room left beside the title, 24 dp in from each screen edge.
        ContentTextView[] views = BuildLockScreenInfoSix.makeTextViews(context, headTitle, content, copyright,
                moreText, newType, textColor, shadow, shadowColor, maskAlphas, projectionLabel,
                headWidth -> screen.x - CommonUtils.dpToPx(context, 48.0F) - headWidth - gap * 2);
        // With an empty title or content, the LayoutResult goes back unset.
        if (views == null) {
            return result;
        }
        ContentTextView head = views[0];
        ContentTextView body = views[1];
        ContentTextView more = views[2];
        DividerView divider = new DividerView(context, true);
        divider.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        // The right column stacks content, gap and "more", so the block is as tall as the taller
        // column.
        int height = Math.max(head.getMeasuredHeight(), body.getMeasuredHeight() + gap + more.getMeasuredHeight());
        int right = head.getMeasuredWidth() + gap * 2;
        // The divider starts at the title's right edge and spans two gaps, so its line falls one
        // gap past the title and the content starts at right.
        divider.setX(head.getMeasuredWidth());
        body.setX(right);
        // In the new type the "more" text moves 5 dp left, as in the other builders.
        more.setX(right - (newType ? CommonUtils.dpToPx(context, 5.0F) : 0));
        more.setY(body.getMeasuredHeight() + gap);
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(head);
        layout.addView(divider, new RelativeLayout.LayoutParams(gap * 2, height));
        layout.addView(body);
        layout.addView(more);
        // The width is the left column plus the wider of content and "more".
        int width = right + Math.max(body.getMeasuredWidth(), more.getMeasuredWidth());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        result.offsetX = CommonUtils.isRightToLeft(context)
                ? -(screen.x - CommonUtils.dpToPx(context, 24.0F) - width) : CommonUtils.dpToPx(context, 24.0F);
        // Places the block's bottom 108 dp above the screen's bottom.
        result.offsetY = screen.y - (height + CommonUtils.dpToPx(context, 108.0F));
        if (shadow && projectionLabel == 1) {
            BuildLockScreenInfoSix.addMask(context, result, shadowColor, maskAlphas, height);
            // Pins the mask to the screen's bottom.
            result.maskView.setY(screen.y - result.maskHeight);
        }
        result.layout = layout;
        return result;
    }
}
