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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LockScreenBuilder {

    /**
     * Real display width in pixels; it is overwritten on each call before the empty-text checks,
     * and being static, every reader sees the latest value.
     */
    public static int screenWidth;

    public static int screenHeight;

    /**
     * Colour from the latest call; every text view gets it, and both divider lines get it with its
     * alpha changed by withSixtyPercentAlpha.
     */
    public static int textColor;

    /**
     * maskAlphas must hold exactly three values to supply the alpha. A projectionLabel of 1
     * selects the mask view, while any value other than 0 and 1 selects per-view shadows.
     * topMargin is taken in dp. With an empty headTitle or content, only the null layout is set on
     * the result.
     */
    public static LayoutResult buildLockScreen(Context context, String headTitle, String content, String copyright,
            String moreText, boolean bottomType, int color, boolean maskEnabled, int shadowColor, float[] maskAlphas,
            int projectionLabel, int topMargin) {
        Log.e("LockScreenMethodFourth", "sdkMethod");
        textColor = color;
        LayoutResult result = new LayoutResult();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        Log.e("LockScreenMethodFourth sdkMethod", TextHelper.newBuilder("").append(Build.VERSION.SDK_INT).toString());
        // getRealSize gives the full display size, including areas used by system bars, rather
        // than the app window size.
        display.getRealSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
        Log.d("sdkMethod", String.valueOf(screenHeight));
        HeadTextView headView = new HeadTextView(context);
        ContentTextView contentView = new ContentTextView(context);
        ContentTextView copyrightView = new ContentTextView(context);
        BottomTextView bottomView = new BottomTextView(context, false);
        View bottomLine = new View(context);
        View topLine = new View(context);
        MaskAlphaView maskView = new MaskAlphaView(context);
        RelativeLayout container = new RelativeLayout(context);
        // Giving the container layout params now ensures that getLayoutParams returns an object to
        // resize near the end.
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (TextUtils.isEmpty(headTitle)) {
            result.layout = null;
            Log.e("LockScreenMethodFourth SmartTypeSetting", "headTitle is null");
        } else if (TextUtils.isEmpty(content)) {
            result.layout = null;
            Log.e("LockScreenMethodFourth SmartTypeSetting", "content is null");
        } else {
            String contentText = content;
            // Length is measured by measureWeightedLength rather than String.length, so 44 is a
            // weighted limit; longer content is cut to 44 by truncateText and followed by three
            // dots.
            if (CommonUtils.measureWeightedLength(content) > 44.0) {
                TextHelper.logError("LockScreenMethodFourth makeContentText", "text length > 44");
                contentText = TextHelper.appendWithIndex(content, 44, new StringBuilder(), "...");
            }

            String headText;
            // The heading is cut to 7 by the same weighted measure but gets no dots.
            if (CommonUtils.measureWeightedLength(headTitle) > 7.0) {
                Log.e("LockScreenMethodFourth makeContentText", "text length > 7");
                headText = CommonUtils.truncateText(headTitle, 7);
            } else {
                headText = headTitle;
            }

            Log.e("LockScreenMethodFourth, setMoreText", "setMoreText");
            String bottomText;
            // A null or empty moreText becomes an empty string, which also selects the shorter
            // lower-divider position below.
            if (TextUtils.isEmpty(moreText)) {
                bottomText = "";
            } else {
                bottomText = moreText;
            }

            float maskAlpha;
            // Only an array of exactly three values supplies the alpha, taken from its middle
            // entry; a null or other-length array falls back to 0.4. The heading's shadow is set
            // only inside this branch, so with the fallback the heading has none, while the other
            // text views still get a shadow at 0.4 when projectionLabel is neither 0 nor 1.
            if (maskAlphas != null && maskAlphas.length == 3) {
                Log.e("LockScreenMethodFourth SmartTypeSetting", "maskAlphas.length == 3");
                maskAlpha = maskAlphas[1];
                if (projectionLabel != 0 && projectionLabel != 1) {
                    Log.e("LockScreenMethodFourth", "projection_label != 1 && projection_label != 0");
                    headView.setShadow(maskEnabled, shadowColor, maskAlpha);
                }
            } else {
                maskAlpha = 0.4F;
            }

            headView.setTextSize(30);
            headView.setContentDescription(headText);
            headView.setText(headText);
            Log.e("LockScreenMethodFourth SmartTypeSetting", "set text color");
            headView.setTextColor(textColor);
            // getMode(0) is UNSPECIFIED, so the view is measured unconstrained and reports its
            // natural text width.
            headView.measure(View.MeasureSpec.getMode(0), 0);
            int headWidth = headView.getMeasuredWidth();
            // Content width is 48 percent of the screen, widened to the heading's width if that is
            // larger; on a 1080 px screen this gives 518, or 600 when the heading measures 600.
            int contentWidth = (int) (screenWidth * 0.48);
            if (headWidth > contentWidth) {
                contentWidth = headView.getMeasuredWidth();
            }

            contentView.setWidth(contentWidth);
            contentView.setContentDescription(contentText);
            Log.e("LockScreenMethodFourth SmartTypeSetting", "set text");
            contentView.setText(contentText);
            contentView.setTextSize(14);
            contentView.setTextColor(textColor);
            if (projectionLabel != 0 && projectionLabel != 1) {
                Log.e("LockScreenMethodFourth", "projection_label != 1 && projection_label != 0");
                contentView.setShadow(maskEnabled, shadowColor, maskAlpha);
            }
            contentView.measure(View.MeasureSpec.getMode(0), 0);

            if (!TextUtils.isEmpty(copyright)) {
                int lineCount = contentView.textLayout.getLineCount();
                if (lineCount >= 1) {
                    // Example: width 518 gives a half of 259; a last line of 200 keeps the mark on
                    // that line, while 259 or 300 moves it to a new line.
                    int lastLineWidth = (int) contentView.textLayout.getLineWidth(lineCount - 1);
                    int halfWidth = contentWidth / 2;
                    // the copyright mark goes on its own line when the last line is already half full
                    String copyrightText = TextHelper.newBuilder(contentText)
                            .append(halfWidth > lastLineWidth ? "\u00a9" : "\n\u00a9").append(copyright).toString();
                    copyrightView.setWidth(contentWidth);
                    copyrightView.setText(copyrightText);
                    copyrightView.setTextSize(14);
                    copyrightView.setContentDescription(copyrightText);
                    copyrightView.setTextColor(textColor);
                    if (projectionLabel != 0 && projectionLabel != 1) {
                        Log.d("LockScreenMethodFourth", "projection_label != 0 && projection_label != 1");
                        copyrightView.setShadow(maskEnabled, shadowColor, maskAlpha);
                    }
                    copyrightView.measure(View.MeasureSpec.getMode(0), 0);
                    contentView = copyrightView;
                }
            }

            // bottomType is also read in the placement code below, where true shifts the bottom
            // view 5dp to the left.
            bottomView.setType(bottomType);
            if (projectionLabel != 0 && projectionLabel != 1) {
                Log.e("LockScreenMethodFourth", "projection_label != 1 && projection_label != 0");
                bottomView.setShadow(maskEnabled, shadowColor, maskAlpha);
            }

            bottomView.setContentDescription(bottomText);
            Log.d("LockScreenMethodFourth", "setText");
            bottomView.setText(bottomText);
            bottomView.setTextSize(12);
            bottomView.setTextColor(textColor);
            bottomView.measure(View.MeasureSpec.getMode(0), 0);
            // Both divider lines share this one params object, so a change made through either
            // line's getLayoutParams applies to both; the 0dp width is replaced by the content
            // width below.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lineParams.width = CommonUtils.dpToPx(context, 0.0F);
            lineParams.height = CommonUtils.dpToPx(context, 1.0F);
            Log.d("LockScreenMethodFourth", "set params");
            topLine.setLayoutParams(lineParams);
            topLine.setBackgroundColor(CommonUtils.withSixtyPercentAlpha(textColor));
            bottomLine.setLayoutParams(lineParams);
            bottomLine.setBackgroundColor(CommonUtils.withSixtyPercentAlpha(textColor));
            // Minimum height is 60dp plus the measured heights of heading, content and bottom; the
            // same sum sets the container's height further down.
            int height = CommonUtils.dpToPx(context, 60.0F) + headView.getMeasuredHeight();
            height = height + contentView.getMeasuredHeight();
            container.setMinimumHeight(height + bottomView.getMeasuredHeight());
            View widest;
            // Minimum width is the larger of content and heading widths; a tie picks the heading.
            if (contentView.getMeasuredWidth() > headView.getMeasuredWidth()) {
                widest = contentView;
            } else {
                widest = headView;
            }

            container.setMinimumWidth(widest.getMeasuredWidth());
            headView.setY(0.0F);
            contentView.setX(0.0F);
            // Vertical stack in pixels: heading at 0, content at heading + 28dp, bottom at heading
            // + content + 42dp. At 3 px per dp, with a heading of 90 and content of 120, the
            // content sits at 174 and the bottom at 336.
            int offset = CommonUtils.dpToPx(context, 28.0F);
            contentView.setY(headView.getMeasuredHeight() + offset);
            offset = CommonUtils.dpToPx(context, 42.0F);
            int headHeight = headView.getMeasuredHeight();
            bottomView.setY(contentView.getMeasuredHeight() + (offset + headHeight));
            topLine.setX(0.0F);
            offset = CommonUtils.dpToPx(context, 10.0F);
            // The top divider sits 10dp below the heading, inside the 28dp gap before the content.
            topLine.setY(headView.getMeasuredHeight() + offset);
            ViewGroup.LayoutParams topLineParams = topLine.getLayoutParams();
            topLineParams.height = CommonUtils.dpToPx(context, 1.0F);
            topLineParams.width = contentView.getMeasuredWidth();
            topLine.setLayoutParams(topLineParams);
            bottomLine.setX(0.0F);
            float bottomLineY;
            // Without bottom text, the lower divider sits 48dp below heading plus content. With
            // bottom text it sits at 56dp plus the bottom height, which is 14dp below the label's
            // lower edge.
            if (TextUtils.isEmpty(bottomText)) {
                offset = CommonUtils.dpToPx(context, 48.0F);
                bottomLineY = offset + headView.getMeasuredHeight() + contentView.getMeasuredHeight();
            } else {
                offset = CommonUtils.dpToPx(context, 56.0F);
                bottomLineY = offset + headView.getMeasuredHeight() + contentView.getMeasuredHeight()
                        + bottomView.getMeasuredHeight();
            }

            bottomLine.setY(bottomLineY);
            ViewGroup.LayoutParams bottomLineParams = bottomLine.getLayoutParams();
            bottomLineParams.height = CommonUtils.dpToPx(context, 1.0F);
            bottomLineParams.width = contentView.getMeasuredWidth();
            bottomLine.setLayoutParams(bottomLineParams);
            // top margin is clamped to 0..30 before the fixed 80dp is added
            int clampedMargin = 30;
            // Examples: 12 gives 92dp, 50 gives 110dp and -5 gives 80dp, each then converted to
            // pixels for offsetY.
            if (topMargin <= 30) {
                if (topMargin < 0) {
                    clampedMargin = 0;
                } else {
                    clampedMargin = topMargin;
                }
            }
            clampedMargin += 80;

            result.offsetY = CommonUtils.dpToPx(context, clampedMargin);
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // Container width follows the lower divider, which is the content's measured width;
            // its height uses the same 60dp sum as the minimum height.
            containerParams.width = bottomLineParams.width;
            height = CommonUtils.dpToPx(context, 60.0F) + headView.getMeasuredHeight();
            height = height + contentView.getMeasuredHeight();
            containerParams.height = bottomView.getMeasuredHeight() + height;
            container.setLayoutParams(containerParams);
            // The mask height is (head + content + bottom + 50dp) * 1.5 + 80dp. Example in pixels:
            // 40, 60, 20 and 50 give 255 + 80 = 335. maskHeight uses the same formula.
            if (maskEnabled && projectionLabel == 1) {
                // Label 1 with masking enabled uses a separate full-width mask view instead of the
                // per-view shadows, which apply only to labels other than 0 and 1.
                RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float maskBase = CommonUtils.dpToPx(context, 80.0F);
                int padding = CommonUtils.dpToPx(context, 50.0F);
                int measuredHeight = headView.getMeasuredHeight();
                maskParams.height = (int) (TextHelper.measureHeightWithPadding(bottomView,
                        contentView.getMeasuredHeight() + measuredHeight, padding) * 1.5F + maskBase);
                maskView.setLayoutParams(maskParams);
                // The mask receives the raw array and the shadow colour; the 0.4 fallback above
                // applies only to the text shadows.
                maskView.setMaskAlphas(shadowColor, maskAlphas);
                maskView.setX(0.0F);
                maskView.setY(0.0F);
                // shadowColor and a non-zero maskHeight are set only in this branch; otherwise
                // maskHeight is 0 and shadowColor is left unset.
                result.shadowColor = shadowColor;
                double spaceBase = CommonUtils.dpToPx(context, 80.0F);
                padding = CommonUtils.dpToPx(context, 50.0F);
                result.maskHeight = (int) ((bottomView.getMeasuredHeight() + contentView.getMeasuredHeight()
                        + headView.getMeasuredHeight() + padding) * 1.5 + spaceBase);
            } else {
                result.maskHeight = 0;
            }

            // In right-to-left layouts, offsetX is a fixed -24dp, and head and bottom are shifted
            // by negative width differences.
            if (CommonUtils.isRightToLeft(context)) {
                // Heading and bottom are shifted left by how much narrower they are than the wider
                // reference view. For example, content 600 and heading 400 put the heading at
                // -200, and bottomType moves the bottom a further 5dp left.
                result.offsetX = -CommonUtils.dpToPx(context, 24.0F);
                if (contentView.getMeasuredWidth() > headView.getMeasuredWidth()) {
                    headView.setX(-(contentView.getMeasuredWidth() - headView.getMeasuredWidth()));
                    if (bottomType) {
                        bottomView.setX(-(CommonUtils.dpToPx(context, 5.0F)
                                + (contentView.getMeasuredWidth() - bottomView.getMeasuredWidth())));
                    } else {
                        bottomView.setX(-(contentView.getMeasuredWidth() - bottomView.getMeasuredWidth()));
                    }
                } else {
                    // When the heading is at least as wide as the content, it stays at 0 and the
                    // bottom view is offset against the heading's width instead.
                    headView.setX(0.0F);
                    if (bottomType) {
                        bottomView.setX(-(CommonUtils.dpToPx(context, 5.0F)
                                + (headView.getMeasuredWidth() - bottomView.getMeasuredWidth())));
                    } else {
                        bottomView.setX(-(headView.getMeasuredWidth() - bottomView.getMeasuredWidth()));
                    }
                }
            } else {
                float bottomX;
                if (bottomType) {
                    bottomX = -CommonUtils.dpToPx(context, 5.0F);
                } else {
                    bottomX = 0.0F;
                }

                bottomView.setX(bottomX);
                int sideMargin = CommonUtils.dpToPx(context, 24.0F);
                // offsetX leaves 24dp between the block and the right screen edge: 1080 - (600 +
                // 72) = 408 at 3 px per dp.
                result.offsetX = screenWidth - (contentView.getMeasuredWidth() + sideMargin);
                // A wider content view pushes the heading right so their right edges meet: content
                // 600 and heading 400 give x 200.
                if (contentView.getMeasuredWidth() <= headView.getMeasuredWidth()) {
                    headView.setX(0.0F);
                } else {
                    headView.setX(contentView.getMeasuredWidth() - headView.getMeasuredWidth());
                }
            }

            // The mask view is never added to the container; the caller receives it only through
            // result.maskView and must place it separately.
            if (maskEnabled && projectionLabel == 1) {
                result.maskView = maskView;
            }

            // Children draw in the order they are added, so the content and dividers draw over the
            // heading and bottom wherever they overlap.
            container.addView(headView);
            container.addView(bottomView);
            container.addView(contentView);
            container.addView(topLine);
            container.addView(bottomLine);
            result.layout = container;
        }

        return result;
    }



}
