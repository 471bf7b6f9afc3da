/*
 * Builds a lock-screen text block: a RelativeLayout holding a title, body text, trailing text and
 * two line views, each placed by hand from measured sizes and the display's real size. Both
 * builders reject an empty title or body, trim long strings, measure each child unconstrained, and
 * set X/Y positions that are mirrored into negative offsets for right-to-left locales. They return
 * a LayoutResult carrying the layout, its screen offsets, a mask height and an optional mask view.
 * Every call rewrites the shared static screen size, scale and text colour, so these fields hold
 * the last call's values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class LockScreenLayoutBuilder {

    /**
     * Alpha triple handed to MaskAlphaView.setMaskAlphas by createSpecialContent;
     * createMaskContent takes its own array, which shadows this field.
     */
    public static float[] maskAlphas = new float[]{0.0F, 0.4F, 0.7F};

    /**
     * Multiplier applied to most computed offsets; both builders reassign it before any use, so
     * between calls it keeps whatever the last call left.
     */
    public static double scale = 1.0;
    /**
     * Display size in pixels, refreshed at the start of each build from Display.getRealSize, which
     * includes the area taken by system bars.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Text colour of the last build; a 60%-alpha form of it also colours both line views.
     */
    public static int textColor;

    /**
     * When headTitle or content is empty, returns a LayoutResult with a null layout and every
     * other field at its default. Otherwise it returns a filled layout with offsets, and a mask
     * view only when isNeedMask is set.
     */
    public static LayoutResult createSpecialContent(
            Context context, String headTitle, String content, String belongText, String moreText, boolean isNewType, int color, boolean isNeedMask, int shadowColor, int projection) {
        textColor = color;
        LayoutResult result = new LayoutResult();
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        Log.e("LockScreenMethodThird specialSdkMethod", "Build.VERSION.SDK_INT >= 19");
        defaultDisplay.getRealSize(point);

        screenWidth = point.x;
        screenHeight = point.y;
        HeadTextView headText = new HeadTextView(context);
        Log.d("LockScreenMethodThird specialSdkMethod", "init text");
        ContentTextView contentText = new ContentTextView(context);
        BottomTextView bottomText = new BottomTextView(context, false);
        DividerLineView lineView = new DividerLineView(context, false);
        lineView.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        DividerView dividerView = new DividerView(context, false);
        dividerView.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        MaskAlphaView maskView = new MaskAlphaView(context);
        Log.d("LockScreenMethodThird specialSdkMethod", "init text");
        RelativeLayout resultView = new RelativeLayout(context);
        resultView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scale = CommonUtils.getDensityScale(context.getResources());
        scale = 1.0;
        Log.d("LockScreenMethodThird SmartTypeSetting", "headText");
        // Each empty check returns before any view is configured, so the views created above are
        // simply discarded.
        if (TextUtils.isEmpty(headTitle)) {
            result.layout = null;
            Log.e("LockScreenMethodThird SmartTypeSetting", "headTitle is null");
            return result;
        } else if (TextUtils.isEmpty(content)) {
            result.layout = null;
            Log.e("LockScreenMethodThird SmartTypeSetting", "content is null");
            return result;
        } else {
            // Normalised to an empty string so the bottom text always receives a non-null value.
            if (TextUtils.isEmpty(moreText)) {
                moreText = "";
            }

            boolean needSmall;
            // The cut happens before the "©" attribution is joined, so belongText does not count
            // against the 44-unit limit.
            if (CommonUtils.measureWeightedLength(content) > 44.0D) {
                Log.d("LockdScreenMethodThird SmartTypeSetting", "content > 44");
                content = TextHelper.appendWithIndex(content, 44, new StringBuilder(), "...");
            }

            if (!TextUtils.isEmpty(belongText)) {
                content = TextHelper.concat3(content, "©", belongText);
            }

            // A title over 7 weighted units is truncated to 7, and setNeedSmall flags the
            // shortened title to the head view.
            if (CommonUtils.measureWeightedLength(headTitle) > 7.0D) {
                Log.d("LockdScreenMethodThird SmartTypeSetting", "headTitle > 7");
                headTitle = CommonUtils.truncateText(headTitle, 7);
                needSmall = true;
            } else {
                needSmall = false;
            }

            headText.setType(isNewType);
            headText.setContentDescription(headTitle);
            Log.d("LockdScreenMethodThird SmartTypeSetting", "setText");
            headText.setText(headTitle);
            headText.setInfo(3);
            headText.setNeedSmall(needSmall);
            headText.setTextSize(30);
            headText.setTextColor(textColor);
            // MeasureSpec.getMode(0) is 0, which is UNSPECIFIED, so each view is measured at its
            // preferred size. These measure calls must run before any getMeasuredWidth or
            // getMeasuredHeight read below.
            headText.measure(View.MeasureSpec.getMode(0), 0);
            Log.d("LockdScreenMethodThird SmartTypeSetting", "setWidth");
            // Example: a screenWidth of 1080 and 48dp = 144 px give a 936 px body, and that width
            // becomes the layout width below.
            contentText.setWidth((int) (screenWidth - CommonUtils.dpToPx(context, 48.0F) * scale));
            contentText.setContentDescription(content);
            contentText.setText(content);
            contentText.setTextSize(14);
            contentText.setTextColor(textColor);
            contentText.measure(View.MeasureSpec.getMode(0), 0);
            Log.d("LockdScreenMethodThird SmartTypeSetting", "setType isNewType");
            bottomText.setType(isNewType);
            bottomText.setText(moreText);
            bottomText.setContentDescription(moreText);
            bottomText.setTextColor(textColor);
            bottomText.measure(View.MeasureSpec.getMode(0), 0);
            // Minimum height is title plus body plus 31dp; minimum width equals the body width,
            // and the left-to-right bottom-text X is derived from it.
            int minHeight = CommonUtils.dpToPx(context, 31.0F);
            minHeight += headText.getMeasuredHeight();
            resultView.setMinimumHeight(contentText.getMeasuredHeight() + minHeight);
            resultView.setMinimumWidth(contentText.getMeasuredWidth());
            headText.setY((int) (CommonUtils.dpToPx(context, 5.0F) * scale));
            contentText.setY((int) (CommonUtils.dpToPx(context, 24.0F) * scale + (int) (headText.getMeasuredHeight() * scale)));
            // Places the bottom text so its lower edge lands at the title height plus 8dp; e.g.
            // title 100, bottom 40 and 8dp = 24 give y = 84.
            bottomText.setY((int) (headText.getMeasuredHeight() * scale) + (int) (CommonUtils.dpToPx(context, 8.0F) * scale) - (int) (bottomText.getMeasuredHeight() * scale));
            lineView.setY(0.0F);
            lineView.setMinimumHeight(CommonUtils.dpToPx(context, 24.0F));
            lineView.setMinimumWidth(CommonUtils.dpToPx(context, 24.0F));
            dividerView.setMinimumHeight(CommonUtils.dpToPx(context, 24.0F));
            dividerView.setMinimumWidth(CommonUtils.dpToPx(context, 24.0F));
            // The divider's top sits at the title's measured height minus 15dp, so a title shorter
            // than 15dp gives a negative Y.
            dividerView.setY((int) ((headText.getMeasuredHeight() - CommonUtils.dpToPx(context, 15.0F)) * scale));
            ViewGroup.LayoutParams layoutParams = resultView.getLayoutParams();
            int measuredWidth = contentText.getMeasuredWidth();
            layoutParams.width = CommonUtils.dpToPx(context, 0.0F) + measuredWidth;
            int topSpace = (int) (CommonUtils.dpToPx(context, 40.0F) * scale);
            // Height is 40dp plus title and body; e.g. 120 + 100 + 200 = 420 px.
            layoutParams.height = topSpace + (int) ((contentText.getMeasuredHeight() + headText.getMeasuredHeight()) * scale);
            resultView.setLayoutParams(layoutParams);
            int bottomX;
            // In right-to-left mode the X values are negative offsets measured back from the right
            // edge. With a screenWidth of 1080, 24dp = 72 and a width of 936, offsetX = -(1080 -
            // 72 - 936) = -72, the mirror of the left-to-right value of 72.
            if (CommonUtils.isRightToLeft(context)) {
                Log.e("LockScreenMethodThird makeContentText", "is rtl");
                lineView.setX(-(screenWidth - (int) (CommonUtils.dpToPx(context, 72.0F) * scale)));
                dividerView.setX(-(screenWidth - (int) (headText.getMeasuredWidth() * scale) - (int) (CommonUtils.dpToPx(context, 64.0F) * scale)));
                result.offsetX = -(screenWidth - (int) (CommonUtils.dpToPx(context, 24.0F) * scale) - layoutParams.width);
                contentText.setX(0.0F);
                headText.setX(-((int) (screenWidth - headText.getMeasuredWidth() * scale) - (int) (CommonUtils.dpToPx(context, 58.0F) * scale)));
                int freeWidth;
                float margin;
                // Both branches compute the same freeWidth; only the extra margin differs, 43dp
                // for the new type versus 17dp.
                if (isNewType) {
                    Log.e("LockScreenMethodThird makeContentText", "is new type");
                    freeWidth = screenWidth - resultView.getMinimumWidth() - bottomText.getMeasuredWidth();
                    margin = 43.0F;
                } else {
                    freeWidth = screenWidth - resultView.getMinimumWidth() - bottomText.getMeasuredWidth();
                    margin = 17.0F;
                }

                // Example: freeWidth = 1080 - 936 - 200 = -56, and adding a 17dp margin of 51
                // gives bottomX = -(-56 + 51) = 5.
                bottomX = -(freeWidth + (int) (CommonUtils.dpToPx(context, margin) * scale));
            } else {
                Log.e("LockScreenMethodThird makeContentText", "not rtl");
                contentText.setX(0.0F);
                lineView.setX(0.0F);
                result.offsetX = (int) (CommonUtils.dpToPx(context, 24.0F) * scale);
                dividerView.setX((int) (headText.getMeasuredWidth() * scale) - CommonUtils.dpToPx(context, 4.0F));
                headText.setX((int) (CommonUtils.dpToPx(context, 10.0F) * scale));
                // Right-aligns the bottom text with the body's right edge; e.g. 936 - 200 = 736.
                bottomX = resultView.getMinimumWidth() - bottomText.getMeasuredWidth();
            }

            bottomText.setX(bottomX);
            double bottomMargin = CommonUtils.dpToPx(context, 24.0F) * scale + CommonUtils.dpToPx(context, 24.0F);
            int textHeight = headText.getMeasuredHeight() + contentText.getMeasuredHeight();
            // Anchors the block above the screen bottom; e.g. screenHeight 2340, title 100, body
            // 200 and 24dp = 72 give 2340 - (300 + 72 + 72) = 1896.
            result.offsetY = screenHeight - (int) ((double) textHeight * scale + bottomMargin);
            int maskHeight;
            if (isNeedMask) {
                Log.d("LockScreenMethodThird makeContentText", "isNeedMask");
                RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float extraHeight = CommonUtils.dpToPx(context, 48.0F);
                // The mask view is 1.5 times the text height plus 48dp; e.g. (100 + 200) * 1.5 +
                // 144 = 594 px.
                maskParams.height = (int) ((headText.getMeasuredHeight() + contentText.getMeasuredHeight()) * 1.5F + extraHeight);
                maskView.setLayoutParams(maskParams);
                maskView.setMaskAlphas(shadowColor, maskAlphas);
                result.shadowColor = shadowColor;
                float maskMargin = CommonUtils.dpToPx(context, 24.0F);
                int maskTextHeight = CommonUtils.dpToPx(context, 31.0F) + headText.getMeasuredHeight();
                // The reported maskHeight also counts the 31dp gap but adds 24dp instead of 48dp;
                // e.g. (200 + 93 + 100) * 1.5 + 72 = 661.5, truncated to 661.
                maskHeight = (int) ((contentText.getMeasuredHeight() + maskTextHeight) * 1.5F + maskMargin);
            } else {
                Log.d("LockScreenMethodThird makeContentText", "notNeedMask");
                maskHeight = 0;
            }

            result.maskHeight = maskHeight;
            if (isNeedMask) {
                // The mask view is never added to resultView; callers receive it only through
                // result.maskView.
                result.maskView = maskView;
            }

            // Children draw in the order they are added, so the two line views paint over the
            // text.
            resultView.addView(headText);
            resultView.addView(contentText);
            resultView.addView(bottomText);
            resultView.addView(lineView);
            resultView.addView(dividerView);
            result.layout = resultView;
            return result;
        }
    }

    /**
     * Builds the same layout as createSpecialContent, plus text shadows and a mask anchored to the
     * screen bottom. An empty headTitle or content leaves the layout null, and the method still
     * reaches the single return at the end rather than exiting early.
     */
    public static LayoutResult createMaskContent(
            Context context, String headTitle, String content, String belongText, String moreText, boolean isNewType, int textColor, boolean isNeedMask, int shadowColor, float[] maskAlphas, int projection) {
        // Qualified because the textColor parameter shadows the static field; likewise maskAlphas
        // here means the argument, not the static array.
        LockScreenLayoutBuilder.textColor = textColor;
        Log.e("LockScreenMethodThird", "sdkMethod");
        LayoutResult result = new LayoutResult();
        Display defaultDisplay =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point movePoint = new Point();
        Log.d("LockScreenMethodThird sdkMethod", TextHelper.newBuilder("").append(Build.VERSION.SDK_INT).toString());
        defaultDisplay.getRealSize(movePoint);
        screenWidth = movePoint.x;
        screenHeight = movePoint.y;

        Log.d("LockScreenMethodThird sdkMethod", "initText.");
        HeadTextView headText = new HeadTextView(context);
        ContentTextView contentText = new ContentTextView(context);
        BottomTextView bottomText = new BottomTextView(context, false);
        DividerLineView lineView = new DividerLineView(context, false);
        lineView.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        DividerView dividerView = new DividerView(context, false);
        dividerView.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        MaskAlphaView maskView = new MaskAlphaView(context);
        Log.d("LockScreenMethodThird sdkMethod", "initresultView.");
        RelativeLayout resultView = new RelativeLayout(context);
        resultView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scale = CommonUtils.getDensityScale(context.getResources());
        scale = 1.0;
        Log.d("LockScreenMethodThird sdkMethod", "bottomView");
        if (TextUtils.isEmpty(headTitle) || TextUtils.isEmpty(content)) {
            result.layout = null;
            Log.d("LockScreenMethodThird SmartTypeSetting", "headTitle is null");
        } else {
            if (TextUtils.isEmpty(moreText)) {
                Log.e("LockScreenMethodThird SmartTypeSetting", "moreText not null");
                moreText = "";
            }
            if (CommonUtils.measureWeightedLength(content) > 44.0) {
                content = TextHelper.appendWithIndex(
                        content, 44, new StringBuilder(), "...");
            }
            if (!TextUtils.isEmpty(belongText)) {
                Log.e("LockScreenMethodThird SmartTypeSetting", "belongText not null");
                // Appended after the 44-unit cut, as in the other builder, so the attribution is
                // never trimmed.
                content += "©" + belongText;
            }
            boolean needSmall = false;
            if (CommonUtils.measureWeightedLength(headTitle) > 7.0) {
                headTitle = CommonUtils.truncateText(headTitle, 7);
                needSmall = true;
            }
            float alpha;
            // The shadow alpha is the middle entry of a three-element maskAlphas, otherwise 0.4.
            // The title shadow is set only inside this branch, while the body and bottom shadows
            // below also run with the fallback alpha.
            if (maskAlphas != null && maskAlphas.length == 3) {
                Log.e("LockScreenMethodThird SmartTypeSetting", "maskAlphas.length == 3");
                alpha = maskAlphas[1];
                // A projection of 0 or 1 gets no text shadow; any other value turns the shadows
                // on.
                if (projection != 0 && projection != 1) {
                    Log.e("LockScreenMethodThird SmartTypeSetting", "projection_label != 0 $$ != 1");
                    headText.setShadow(isNeedMask, shadowColor, alpha);
                }
            } else {
                alpha = 0.4F;
            }
            headText.setType(isNewType);
            headText.setContentDescription(headTitle);
            Log.d("LockScreenMethodThird SmartTypeSetting", "setText headTitle");
            headText.setText(headTitle);
            headText.setInfo(3);
            headText.setNeedSmall(needSmall);
            headText.setTextSize(30);
            headText.setTextColor(textColor);
            headText.measure(View.MeasureSpec.getMode(0), 0);
            Log.d("LockScreenMethodThird SmartTypeSetting", "setWidth");
            contentText.setWidth(
                    (int) (screenWidth - CommonUtils.dpToPx(context, 48.0F) * scale));
            contentText.setContentDescription(content);
            contentText.setText(content);
            if (projection != 0 && projection != 1) {
                Log.e("LockScreenMethodThird SmartTypeSetting", "projection_label != 0 $$ != 1");
                contentText.setShadow(isNeedMask, shadowColor, alpha);
            }
            Log.d("LockScreenMethodThird SmartTypeSetting", "setTextSize");
            contentText.setTextSize(14);
            contentText.setTextColor(textColor);
            contentText.measure(View.MeasureSpec.getMode(0), 0);
            bottomText.setType(isNewType);
            if (projection != 0 && projection != 1) {
                Log.e("LockScreenMethodThird SmartTypeSetting", "projection_label != 0 $$ != 1");
                bottomText.setShadow(isNeedMask, shadowColor, alpha);
            }
            bottomText.setContentDescription(moreText);
            bottomText.setText(moreText);
            bottomText.setTextColor(textColor);
            bottomText.measure(View.MeasureSpec.getMode(0), 0);

            int minHeight = CommonUtils.dpToPx(context, 31.0F) + headText.getMeasuredHeight();
            resultView.setMinimumHeight(contentText.getMeasuredHeight() + minHeight);
            resultView.setMinimumWidth(contentText.getMeasuredWidth());

            Log.d("LockScreenMethodThird SmartTypeSetting", "setY");
            headText.setY((int) (CommonUtils.dpToPx(context, 5.0f) * scale));

            contentText.setY((int) (CommonUtils.dpToPx(context, 24.0f) * scale + (int) (headText.getMeasuredHeight() * scale)));
            bottomText.setY((int) (headText.getMeasuredHeight() * scale) + (int) (CommonUtils.dpToPx(context, 8.0f) * scale) - (int) (bottomText.getMeasuredHeight() * scale));
            Log.d("LockScreenMethodThird SmartTypeSetting", "setY = 0");
            lineView.setY(0.0F);
            lineView.setMinimumHeight(CommonUtils.dpToPx(context, 24.0F));
            lineView.setMinimumWidth(CommonUtils.dpToPx(context, 24.0F));
            dividerView.setMinimumHeight(CommonUtils.dpToPx(context, 24.0F));
            dividerView.setMinimumWidth(CommonUtils.dpToPx(context, 24.0F));
            dividerView.setY((int) ((headText.getMeasuredHeight() - CommonUtils.dpToPx(
                    context, 15.0F)) * scale));

            // The layout width equals the measured body width, since 0dp adds nothing.
            ViewGroup.LayoutParams resultViewlayoutParams = resultView.getLayoutParams();
            Log.d("LockScreenMethodThird SmartTypeSetting", "resultViewlayoutParams.width");
            resultViewlayoutParams.width =
                    CommonUtils.dpToPx(context, 0.0f) + contentText.getMeasuredWidth();
            resultViewlayoutParams.height =
                    (int) ((double) (CommonUtils.dpToPx(context, 40.0f)) * scale)
                            + (int) ((contentText.getMeasuredHeight() + headText.getMeasuredHeight()) * scale);
            resultView.setLayoutParams(resultViewlayoutParams);

            int bottomX;
            // Uses the same X rules as createSpecialContent: right-to-left values are negative
            // offsets from the right edge, and bottomX differs only by the 43dp or 17dp margin.
            if (CommonUtils.isRightToLeft(context)) {
                Log.d("LockScreenMethodThird SmartTypeSetting", "is RTL.");
                lineView.setX(-(screenWidth - (int) (CommonUtils.dpToPx(context, 72.0F) * scale)));
                dividerView.setX(
                        -(screenWidth - (int) (headText.getMeasuredWidth() * scale) - (int) (CommonUtils.dpToPx(context, 64.0F) * scale)));

                result.offsetX = -(screenWidth - (int) (CommonUtils.dpToPx(context, 24.0F) * scale) - resultViewlayoutParams.width);
                contentText.setX(0.0F);
                headText.setX(-(
                        (int) (screenWidth - headText.getMeasuredWidth() * scale)
                                - (int) (CommonUtils.dpToPx(context, 58.0F) * scale)));
                int freeWidth;
                float margin;
                if (isNewType) {
                    Log.d("LockScreenMethodThird SmartTypeSetting", "is NewType.");
                    freeWidth = screenWidth - resultView.getMinimumWidth() - bottomText.getMeasuredWidth();
                    margin = 43.0f;
                } else {
                    freeWidth = screenWidth - resultView.getMinimumWidth() - bottomText.getMeasuredWidth();
                    margin = 17.0f;
                }
                bottomX = -(freeWidth + (int) (CommonUtils.dpToPx(context, margin) * scale));
            } else {
                Log.d("LockScreenMethodThird SmartTypeSetting", "not RTL.");
                contentText.setX(0.0F);
                lineView.setX(0.0F);
                result.offsetX = (int) (CommonUtils.dpToPx(context, 24.0f) * scale);
                dividerView.setX((int) (headText.getMeasuredWidth() * scale)
                        - CommonUtils.dpToPx(context, 4.0f));
                headText.setX((int) (CommonUtils.dpToPx(context, 10.0f) * scale));
                bottomX = resultView.getMinimumWidth() - bottomText.getMeasuredWidth();
            }
            bottomText.setX(bottomX);
            double bottomMargin = CommonUtils.dpToPx(context, 24.0f) * scale + CommonUtils.dpToPx(context, 24.0f);

            // Same bottom anchoring as the other builder: screenHeight minus the scaled text
            // height, 24dp scaled and 24dp unscaled.
            result.offsetY = screenHeight - (int) ((headText.getMeasuredHeight() + contentText.getMeasuredHeight()) * scale + bottomMargin);
            int maskHeight;
            // The mask is built and returned only when a mask is requested and projection is
            // exactly 1; projection 0 gets neither a shadow nor a mask.
            if (isNeedMask && projection == 1) {
                Log.d("LockScreenMethodThird SmartTypeSetting", "projection_label == 1.");
                RelativeLayout.LayoutParams maskParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float height = CommonUtils.dpToPx(context, 48.0F) + (headText.getMeasuredHeight() + contentText.getMeasuredHeight()) * 1.5F;
                maskParams.height = (int) height;
                maskView.setLayoutParams(maskParams);
                maskView.setMaskAlphas(shadowColor, maskAlphas);
                // the mask sits at the bottom of the screen, just covering the text block
                height = screenHeight - maskParams.height;
                maskView.setY(height);
                result.shadowColor = shadowColor;
                // Computed in double because of the 1.5 literal; e.g. 72 + (93 + 100 + 200) * 1.5
                // = 661.5, truncated to 661.
                maskHeight = (int) (CommonUtils.dpToPx(context, 24.0F)
                        + (CommonUtils.dpToPx(context, 31.0F) + headText.getMeasuredHeight() + contentText.getMeasuredHeight()) * 1.5);
            } else {
                Log.d("LockScreenMethodThird SmartTypeSetting", "colorHeigh = 0.");
                maskHeight = 0;
            }
            result.maskHeight = maskHeight;
            if (isNeedMask && projection == 1) {
                result.maskView = maskView;
            }

            // Same order as the other builder: text first, then the line views, which therefore
            // draw on top.
            resultView.addView(headText);
            resultView.addView(contentText);
            resultView.addView(bottomText);
            Log.d("LockScreenMethodThird SmartTypeSetting", "add view.");
            resultView.addView(lineView);
            resultView.addView(dividerView);

            result.layout = resultView;
        }
        return result;
    }
}
