package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SmartTypeSettingLayout {
    /**
     * Set from the display's real size on each createLayout call; screenWidth decides offsetX.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int color;
    /**
     * Stays 1.0 until createLayout reads the real value; dot and divider positions branch on
     * whether it equals exactly 1.0.
     */
    public static double densityScale = 1.0d;

    /**
     * Returns a LayoutResult whose layout is null, and logs an error, when headTitle or content is
     * empty; moveDownDp is clamped to 0..30 before use.
     */
    public static LayoutResult createLayout(Context context, String headTitle, String content, String copyright, String typeTagText, boolean newType, int textColor, boolean effectEnabled, int shadowColor, float[] effectParams, int effectMode, int moveDownDp) {
        String message;
        boolean hasLongSegment;
        String truncatedContent;
        Log.e("LockScreenMethodEighth", "sdkMethod");
        // Stored before the dot and divider are created, because their line colour is derived from
        // it.
        color = textColor;
        LayoutResult layoutResult = new LayoutResult();
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        Log.e("LockScreenMethodEighth sdkMethod", TextHelper.newBuilder("").append(Build.VERSION.SDK_INT).toString());
        defaultDisplay.getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        Log.d("screenHeigh", String.valueOf(screenHeight));
        ColumnTextView titleView = new ColumnTextView(context);
        ColumnTextView contentView = new ColumnTextView(context);
        TypeTagView typeTagView = new TypeTagView(context);
        ColumnTextView subtitleView = new ColumnTextView(context);
        RoundDotView roundDotView = new RoundDotView(context, false);
        MaskAlphaView maskAlphaView = new MaskAlphaView(context);
        roundDotView.setLineColor(CommonUtils.withSixtyPercentAlpha(color));
        DividerView dividerView = new DividerView(context, false);
        dividerView.setLineColor(CommonUtils.withSixtyPercentAlpha(color));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title's negative column spacing draws its column left of the view's own bounds.
        relativeLayout.setClipChildren(false);
        densityScale = CommonUtils.getDensityScale(context.getResources());
        // headTitle is checked first, so when both texts are empty the logged message names
        // headTitle.
        if (TextUtils.isEmpty(headTitle)) {
            layoutResult.layout = null;
            message = "headTitle is null";
        } else {
            if (!TextUtils.isEmpty(content)) {
                // A null tag becomes "" so the replace calls on typeTag further down cannot throw.
                String typeTag = TextUtils.isEmpty(typeTagText) ? "" : typeTagText;
                String subtitle = copyright;
                if (!TextUtils.isEmpty(copyright)) {
                    subtitle = TextHelper.concat("©", copyright);
                }
                Log.i("setContent", "content");
                // Content longer than 44 units by measureWeightedLength is cut and ends with
                // "...".
                if (CommonUtils.measureWeightedLength(content) > 44.0d) {
                    truncatedContent = TextHelper.appendWithIndex(content, 44, new StringBuilder(), "...");
                } else {
                    truncatedContent = content;
                }
                Log.i("setHeadTitle", "headTitle");
                if (CommonUtils.measureWeightedLength(headTitle) > 7.0d) {
                    headTitle = CommonUtils.truncateText(headTitle, 7);
                }
                // Full-width comma, period, semicolon, exclamation and question marks are removed,
                // and only then do newlines become full-width commas, so line breaks and the
                // ideographic comma are the only split points left: "春眠。\n不觉晓" becomes "春眠，不觉晓",
                // which splits into two segments.
                String text = truncatedContent.replace("，", "").replace("。", "").replace("；", "").replace("！", "").replace("？", "").replace("\n", "，");
                String[] segments = text.split("[，。；！？、]");
                // split drops trailing empty strings, so text made only of separators yields zero
                // segments and takes the else branch.
                if (segments.length >= 1) {
                    hasLongSegment = false;
                    // The flag only ever turns on, so any single segment over 16 characters
                    // selects the long layout.
                    for (int i = 0; i < segments.length; i++) {
                        if (!hasLongSegment && segments[i].length() > 16) {
                            hasLongSegment = true;
                        }
                    }
                } else {
                    hasLongSegment = false;
                }
                // Long layout: the commas that stood for newlines are removed too, leaving one run
                // of text; text cannot be empty here because a segment over 16 characters exists.
                if (hasLongSegment) {
                    text = text.replace("，", "").replace("。", "").replace("；", "").replace("！", "").replace("？", "");
                    if (CommonUtils.endsWithPunctuation(text.substring(text.length() - 1))) {
                        text = text.substring(0, text.length() - 1);
                    }
                    contentView.setType(1);
                } else {
                    // Short layout: more than four segments keeps only the first four, joined with
                    // ASCII commas (a、b、c、d、e、f becomes a,b,c,d); otherwise one trailing
                    // punctuation character is dropped, and the isEmpty check keeps substring from
                    // receiving -1.
                    if (segments.length > 4) {
                        StringBuffer stringBuffer = new StringBuffer();
                        String separator = "";
                        for (int i = 0; i < 4; i++) {
                            stringBuffer.append(separator);
                            stringBuffer.append(segments[i]);
                            separator = ",";
                        }
                        text = stringBuffer.toString();
                    } else if (!text.isEmpty() && CommonUtils.endsWithPunctuation(text.substring(text.length() - 1))) {
                        text = text.substring(0, text.length() - 1);
                    }
                    contentView.setType(0);
                }
                // The dash is replaced with a vertical bar so it reads correctly in a vertical
                // column.
                String titleText = headTitle.replace("—", "|");
                SpannableString titleSpannable = new SpannableString(titleText);
                titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setContentDescription(titleSpannable);
                titleView.setCharSequence(titleSpannable);
                titleView.setCharSequenceSize(CommonUtils.dpToPx(context, 29));
                titleView.setCharSequenceColor(color);
                // The shadow parameter defaults to 0.4 and takes the middle value only when
                // effectParams has exactly three entries. The title gets a shadow only in that
                // case, while the other three text views get one whenever effectMode is neither 0
                // nor 1.
                float effectValue = 0.4f;
                if (effectParams != null && effectParams.length == 3) {
                    effectValue = effectParams[1];
                    if (effectMode != 0 && effectMode != 1) {
                        titleView.setShadow(effectEnabled, shadowColor, effectValue);
                    }
                }
                titleView.setColumnSpacing(-35.0f);
                titleView.requestLayout();
                // getMode(0) is UNSPECIFIED, so both measure specs are unconstrained and the view
                // reports its natural size, which the positioning below depends on.
                titleView.measure(View.MeasureSpec.getMode(0), 0);
                // swap brackets and dashes for their vertical presentation forms
                String verticalText = text.replace("—", "|");
                verticalText = verticalText.replace("《", "︽");
                verticalText = verticalText.replace("》", "︾");
                verticalText = verticalText.replace("<", "︿");
                verticalText = verticalText.replace(">", "﹀");
                verticalText = verticalText.replace("(", "︵");
                String contentText = verticalText.replace(")", "︶");
                SpannableString contentSpannable = new SpannableString(contentText);
                // The span size is 14 dip, matching the 14 dp pixel size set on the view.
                contentSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setContentDescription(contentSpannable);
                contentView.setCharSequence(contentSpannable);
                contentView.setCharSequenceSize(CommonUtils.dpToPx(context, 14));
                // The set includes the ASCII comma used above to join kept segments.
                contentView.setRegex("[，,。！？,?!、；]");
                if (effectMode != 0 && effectMode != 1) {
                    contentView.setShadow(effectEnabled, shadowColor, effectValue);
                }
                contentView.setCharSequenceColor(color);
                contentView.measure(View.MeasureSpec.getMode(0), 0);
                subtitleView.setContentDescription(subtitle);
                subtitleView.setCharSequence(subtitle);
                subtitleView.setCharSequenceSize(14);
                if (effectMode != 0 && effectMode != 1) {
                    subtitleView.setShadow(effectEnabled, shadowColor, effectValue);
                }
                subtitleView.setCharSequenceColor(color);
                subtitleView.setCharSequenceSize(CommonUtils.dpToPx(context, 14));
                subtitleView.measure(View.MeasureSpec.getMode(0), 0);
                // The tag's square brackets are swapped for their vertical presentation forms, as
                // with the content brackets.
                String tagText = typeTag.replace("【", "︻");
                tagText = tagText.replace("】", "︼");
                typeTagView.setNewType(newType);
                typeTagView.setType(1);
                if (effectMode != 0 && effectMode != 1) {
                    typeTagView.setShadow(effectEnabled, shadowColor, effectValue);
                }
                typeTagView.setContentDescription(tagText);
                typeTagView.setCharSequence(tagText);
                typeTagView.setCharSequenceSize(12);
                typeTagView.setCharSequenceColor(color);
                typeTagView.setCharSequenceSize(CommonUtils.dpToPx(context, 12));
                typeTagView.measure(View.MeasureSpec.getMode(0), 0);
                // The minimum width is 14 dp plus the four measured text widths, the same sum
                // later used for layoutParams.width.
                relativeLayout.setMinimumHeight(contentView.getMeasuredHeight());
                int titleEnd = CommonUtils.dpToPx(context, 14.0f) + titleView.getMeasuredWidth();
                int contentEnd = titleEnd + contentView.getMeasuredWidth();
                int subtitleEnd = contentEnd + subtitleView.getMeasuredWidth();
                relativeLayout.setMinimumWidth(subtitleEnd + typeTagView.getMeasuredWidth());
                titleView.setY(CommonUtils.dpToPx(context, 14.0f));
                contentView.setY(-CommonUtils.dpToPx(context, 4.0f));
                subtitleView.setY(-CommonUtils.dpToPx(context, 5.0f));
                // A new-type tag is raised 5 dp; otherwise it stays at the top.
                typeTagView.setY(newType ? -CommonUtils.dpToPx(context, 5.0f) : 0.0f);
                roundDotView.setY(CommonUtils.dpToPx(context, 3.0f));
                roundDotView.setMinimumHeight(CommonUtils.dpToPx(context, 24.0f));
                roundDotView.setMinimumWidth(CommonUtils.dpToPx(context, 24.0f));
                dividerView.setMinimumHeight(CommonUtils.dpToPx(context, 24.0f));
                dividerView.setMinimumWidth(CommonUtils.dpToPx(context, 24.0f));
                // The divider sits 2 dp below the bottom of the title column.
                dividerView.setY(CommonUtils.dpToPx(context, 2.0f) + titleView.getMeasuredHeight());
                titleView.requestLayout();
                contentView.requestLayout();
                subtitleView.requestLayout();
                typeTagView.requestLayout();
                // Clamp example: 45 becomes 30 and -3 becomes 0; moveDownDp 10 then gives offsetY
                // equal to 90 dp in pixels.
                if (moveDownDp > 30) {
                    Log.i("moveDown", "moveDowndp = 30");
                    moveDownDp = 30;
                } else if (moveDownDp < 0) {
                    moveDownDp = 0;
                }
                layoutResult.offsetY = CommonUtils.dpToPx(context, moveDownDp + 80);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                int charSequenceMaxHeight = contentView.getCharSequenceMaxHeight();
                int measuredHeight = titleView.getMeasuredHeight();
                // Height is 30 dp plus the larger of the title's measured height and the content's
                // tallest column.
                layoutParams.height = measuredHeight > charSequenceMaxHeight ? CommonUtils.dpToPx(context, 30.0f) + measuredHeight : CommonUtils.dpToPx(context, 30.0f) + charSequenceMaxHeight;
                int widthWithTitle = CommonUtils.dpToPx(context, 14.0f) + titleView.getMeasuredWidth();
                int widthWithContent = widthWithTitle + contentView.getMeasuredWidth();
                layoutParams.width = widthWithContent + subtitleView.getMeasuredWidth() + typeTagView.getMeasuredWidth();
                relativeLayout.setLayoutParams(layoutParams);
                // Right-to-left positions are negative X values mirrored from the right edge of
                // layoutParams.width; offsetX is 0 when 37 dp plus all four widths reaches the
                // screen width, otherwise -24 dp.
                if (CommonUtils.isRightToLeft(context)) {
                    int totalWidth;
                    int spacing;
                    layoutResult.offsetX = screenWidth <= CommonUtils.dpToPx(context, 37.0f) + titleView.getMeasuredWidth() + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth() ? 0 : -CommonUtils.dpToPx(context, 24.0f);
                    // The dp offsets for the dot, title and divider differ depending on whether
                    // densityScale is exactly 1.0; at 1.0 the divider spacing is also reduced by
                    // 25 px.
                    if (densityScale != 1.0d) {
                        roundDotView.setX(-TextHelper.measureRightOffset(subtitleView, CommonUtils.dpToPx(context, 56.0f) + typeTagView.getMeasuredWidth() + contentView.getMeasuredWidth(), layoutParams.width));
                        titleView.setX(-TextHelper.measureRightOffset(subtitleView, CommonUtils.dpToPx(context, 106.0f) + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth(), layoutParams.width));
                        totalWidth = layoutParams.width;
                        spacing = CommonUtils.dpToPx(context, 13.0f);
                    } else {
                        roundDotView.setX(-TextHelper.measureRightOffset(subtitleView, CommonUtils.dpToPx(context, 41.0f) + typeTagView.getMeasuredWidth() + contentView.getMeasuredWidth(), layoutParams.width));
                        titleView.setX(-TextHelper.measureRightOffset(subtitleView, CommonUtils.dpToPx(context, 81.0f) + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth(), layoutParams.width));
                        totalWidth = layoutParams.width;
                        spacing = CommonUtils.dpToPx(context, 13.0f) - 25;
                    }
                    dividerView.setX(-TextHelper.measureRightOffset(subtitleView, typeTagView.getMeasuredWidth() + spacing + contentView.getMeasuredWidth() + titleView.getMeasuredWidth(), totalWidth));
                    // Mirror of the left-to-right position: the content's right edge sits 7 dp
                    // plus tag and subtitle widths from the layout's right edge. For example, with
                    // width 500, 7 dp = 21, tag 40, subtitle 30 and content 200, X is -(500-291) =
                    // -209.
                    contentView.setX(-(layoutParams.width - ((CommonUtils.dpToPx(context, 7.0f) + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth()) + contentView.getMeasuredWidth())));
                    subtitleView.setX(-TextHelper.measureRightOffset(subtitleView, CommonUtils.dpToPx(context, 10.0f) + typeTagView.getMeasuredWidth(), layoutParams.width));
                    typeTagView.setX(-(layoutParams.width - (CommonUtils.dpToPx(context, 9.0f) + typeTagView.getMeasuredWidth())));
                } else {
                    // Left-to-right offsetX is also 0 when the columns don't fit on screen;
                    // otherwise it comes from measureRightOffset over the same total width.
                    layoutResult.offsetX = screenWidth <= CommonUtils.dpToPx(context, 37.0f) + titleView.getMeasuredWidth() + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth() ? 0 : TextHelper.measureRightOffset(subtitleView, CommonUtils.dpToPx(context, 37.0f) + titleView.getMeasuredWidth() + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth(), screenWidth);
                    // From the left, the columns are tag at 9 dp, subtitle after the tag, content
                    // after both and title last, so reading right to left gives title, content,
                    // subtitle, tag; the dot shares the title's X, moved 6 dp left when
                    // densityScale is not 1.0.
                    titleView.setX(CommonUtils.dpToPx(context, 25.0f) + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth());
                    roundDotView.setX(CommonUtils.dpToPx(context, densityScale != 1.0d ? 19.0f : 25.0f) + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth());
                    dividerView.setX(CommonUtils.dpToPx(context, -11.0f) - 35 + titleView.getMeasuredWidth() + contentView.getMeasuredWidth() + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth());
                    contentView.setX(CommonUtils.dpToPx(context, 7.0f) + typeTagView.getMeasuredWidth() + subtitleView.getMeasuredWidth());
                    subtitleView.setX(CommonUtils.dpToPx(context, 10.0f) + typeTagView.getMeasuredWidth());
                    typeTagView.setX(CommonUtils.dpToPx(context, 9.0f));
                }
                int maskHeight;
                // The mask is built only when effectEnabled is true and effectMode is 1; it covers
                // the layout height plus 80 dp and reports that height.
                if (!effectEnabled || effectMode != 1) {
                    maskHeight = 0;
                } else {
                    RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    maskParams.height = layoutParams.height + CommonUtils.dpToPx(context, 80.0f);
                    maskAlphaView.setLayoutParams(maskParams);
                    maskAlphaView.setMaskAlphas(shadowColor, effectParams);
                    maskAlphaView.setX(0.0f);
                    maskAlphaView.setY(0.0f);
                    layoutResult.shadowColor = shadowColor;
                    maskHeight = layoutParams.height + CommonUtils.dpToPx(context, 80.0f);
                }
                layoutResult.maskHeight = maskHeight;
                if (effectEnabled && effectMode == 1) {
                    // The mask view is never added to relativeLayout; the caller receives it only
                    // through maskView and must place it.
                    layoutResult.maskView = maskAlphaView;
                }
                // Children are drawn in insertion order, so the dot and divider are drawn over the
                // text columns.
                relativeLayout.addView(titleView);
                relativeLayout.addView(contentView);
                relativeLayout.addView(subtitleView);
                relativeLayout.addView(typeTagView);
                relativeLayout.addView(roundDotView);
                relativeLayout.addView(dividerView);
                layoutResult.layout = relativeLayout;
                return layoutResult;
            }
            // Reached only when headTitle is non-empty but content is empty.
            layoutResult.layout = null;
            message = "content is null";
        }
        // On either failure the result keeps a null layout and default values in its other fields.
        Log.e("LockScreenMethodEighth SmartTypeSetting", message);
        return layoutResult;
    }
}
