/*
 * Builds the stacked "info6" text block and shares its helpers with GridViewFactory.
 * buildLockScreen asks makeTextViews for measured title, content and "more" views. It stacks them
 * with a divider under the title and sizes the layout to the widest view. It then fills a
 * LayoutResult with offsets and, when shadow is on and projectionLabel is 1, a mask from addMask.
 * An empty title or content yields a LayoutResult with nothing set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.function.IntUnaryOperator;

/**
 * Builds the "info6" block: title, a divider line, content with its copyright and the "more" text,
 * stacked and placed from the top by the offset clamped to 0..30 dp, plus 80 dp.
 */
public class BuildLockScreenInfoSix {

    public static LayoutResult buildLockScreen(Context context, String headTitle, String content, String copyright,
            String moreText, boolean newType, int textColor, boolean shadow, int shadowColor, float[] maskAlphas,
            int projectionLabel, int offset) {
        LayoutResult result = new LayoutResult();
        Point screen = screenSize(context);
        // The content is 60 percent of the screen width whatever the title's width: 648 px on a
        // 1080 px screen.
        ContentTextView[] views = makeTextViews(context, headTitle, content, copyright, moreText, newType, textColor,
                shadow, shadowColor, maskAlphas, projectionLabel, headWidth -> (int) (screen.x * 0.6));
        if (views == null) {
            return result;
        }
        RelativeLayout layout = new RelativeLayout(context);
        DividerLineView line = new DividerLineView(context, false);
        line.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        int gap = CommonUtils.dpToPx(context, 12.0F);
        int width = 0;
        int y = 0;
        // Views sit one below another with a 12 dp gap; after the title, the divider takes its own
        // gap-tall slot and one more gap follows. At 3x density (gap 36 px) with a 100 px title,
        // the divider sits at 136 and the content at 208.
        for (ContentTextView view : views) {
            view.setY(y);
            layout.addView(view);
            width = Math.max(width, view.getMeasuredWidth());
            y += view.getMeasuredHeight() + gap;
            if (view == views[0]) {
                line.setY(y);
                layout.addView(line, new RelativeLayout.LayoutParams(0, gap));
                y += gap * 2;
            }
        }
        // Set only now, when the widest view is known; the divider was added with width 0.
        line.getLayoutParams().width = width;
        if (newType) {
            // In the new type the "more" text moves 5 dp left, as in the other builders.
            views[2].setX(-CommonUtils.dpToPx(context, 5.0F));
        }
        // The height includes the gap left after the last view.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, y));
        // Left to right, the block starts 24 dp from the left edge. Right to left, the offset is
        // negative: with 72 px for 24 dp, a 1080 px screen and a 500 px block, it is -508.
        result.offsetX = CommonUtils.isRightToLeft(context)
                ? -(screen.x - CommonUtils.dpToPx(context, 24.0F) - width) : CommonUtils.dpToPx(context, 24.0F);
        // Offset 45 clamps to 30 and gives 110 dp; offset -5 clamps to 0 and gives 80 dp.
        result.offsetY = CommonUtils.dpToPx(context, Math.max(0, Math.min(30, offset)) + 80.0F);
        if (shadow && projectionLabel == 1) {
            addMask(context, result, shadowColor, maskAlphas, y);
        }
        result.layout = layout;
        return result;
    }

    static Point screenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Title, content and "more" views, texted, coloured and measured by the siblings' rules, or
     * null when the title or content is empty. contentWidth gives the content's width from the
     * measured title width.
     */
    static ContentTextView[] makeTextViews(Context context, String headTitle, String content, String copyright,
            String moreText, boolean newType, int textColor, boolean shadow, int shadowColor, float[] maskAlphas,
            int projectionLabel, IntUnaryOperator contentWidth) {
        if (TextUtils.isEmpty(headTitle) || TextUtils.isEmpty(content)) {
            Log.e("SmartTypeSetting", "headTitle or content is null");
            return null;
        }
        if (CommonUtils.measureWeightedLength(headTitle) > 7.0) {
            headTitle = CommonUtils.truncateText(headTitle, 7);
        }
        if (CommonUtils.measureWeightedLength(content) > 44.0) {
            content = TextHelper.appendWithIndex(content, 44, new StringBuilder(), "...");
        }
        if (!TextUtils.isEmpty(copyright)) {
            content = TextHelper.concat3(content, "\u00a9", copyright);
        }
        HeadTextView head = new HeadTextView(context);
        head.setType(newType);
        ContentTextView body = new ContentTextView(context);
        BottomTextView more = new BottomTextView(context, newType);
        ContentTextView[] views = {head, body, more};
        String[] texts = {headTitle, content, TextUtils.isEmpty(moreText) ? "" : moreText};
        int[] sizes = {30, 14, 12};
        float alpha = maskAlphas != null && maskAlphas.length == 3 ? maskAlphas[1] : 0.4F;
        // The title is set up and measured first, so its measured width is ready when the
        // content's width is computed.
        for (int i = 0; i < views.length; i++) {
            // Labels 0 and 1 get no text shadow; with label 1, the callers add a mask instead.
            if (projectionLabel != 0 && projectionLabel != 1) {
                views[i].setShadow(shadow, shadowColor, alpha);
            }
            views[i].setContentDescription(texts[i]);
            views[i].setText(texts[i]);
            views[i].setTextSize(sizes[i]);
            views[i].setTextColor(textColor);
            if (views[i] == body) {
                body.setWidth(contentWidth.applyAsInt(head.getMeasuredWidth()));
            }
            // Zero specs are UNSPECIFIED, so each view measures to its text; the content keeps the
            // width set above.
            views[i].measure(0, 0);
        }
        return views;
    }

    /**
     * The mask is 1.5 times the block's height plus 80 dp.
     */
    static void addMask(Context context, LayoutResult result, int shadowColor, float[] maskAlphas, int blockHeight) {
        MaskAlphaView mask = new MaskAlphaView(context);
        // A 400 px block at 3x density gives 600 plus 240, so 840 px.
        result.maskHeight = (int) (blockHeight * 1.5F) + CommonUtils.dpToPx(context, 80.0F);
        mask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, result.maskHeight));
        mask.setMaskAlphas(shadowColor, maskAlphas);
        result.shadowColor = shadowColor;
        result.maskView = mask;
    }
}
