/*
 * Builds a lock-screen text card as a RelativeLayout holding a head title, a content text
 * (optionally followed by a © copy mark), a bottom "more" text and a tinted brace image, and
 * reports where on screen to place it. The single method first records the real display size and
 * text color in static fields, rejects an empty title or content, and trims both by weighted
 * length. It then styles and measures each text view and uses those measured sizes to set y
 * positions, x offsets for left-to-right or right-to-left layouts, and the container size. With
 * shadowEnabled and lockScreenLayout 1 it also builds a MaskAlphaView anchored to the screen
 * bottom and returns everything in a LayoutResult.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CardLayoutFactory {

    /**
     * Overwritten on every createLayout call from the display's real size, so they hold the values
     * of the most recent call.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set from the textColor argument at the start of each call; the copy and bottom text read
     * this static field rather than the parameter.
     */
    public static int textColor;

    public static LayoutResult createLayout(Context context, String headTitle, String text, String copy,
                                     String more, boolean isNewType, int textColor,
                                     boolean shadowEnabled, int shadowColor, float[] shadowParams, int lockScreenLayout) {
        LayoutResult layoutResult = new LayoutResult();
        Log.e("LockScreenMethodFifth", "sdkMethod");
        CardLayoutFactory.textColor = textColor;

        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay = windowManager.getDefaultDisplay();

        Point point = new Point();

        Log.e("LockScreenMethodFifth sdkMethod",
                "" + Build.VERSION.SDK_INT);

        // getRealSize reports the full display including system decorations, which is the size
        // offsetY and offsetX are computed against.
        defaultDisplay.getRealSize(point);

        screenHeight = point.y;
        screenWidth = point.x;

        HeadTextView headTextView = new HeadTextView(context);
        ContentTextView contentTextView = new ContentTextView(context);
        ContentTextView contentCopyTextView = new ContentTextView(context);

        BottomTextView bottomTextView = new BottomTextView(context, false);

        ImageView writeImage = new ImageView(context);
        MaskAlphaView maskAlphaView = new MaskAlphaView(context);
        Drawable writeDrawable = context.getResources()
                .getDrawable(R.drawable.ic_magazine_control_brace, null);

        // SRC_ATOP keeps the drawable's own alpha and replaces its color, so the brace shape takes
        // the tint from withSixtyPercentAlpha(textColor).
        writeDrawable.setColorFilter(CommonUtils.withSixtyPercentAlpha(textColor), PorterDuff.Mode.SRC_ATOP);
        writeImage.setBackground(writeDrawable);

        RelativeLayout laySource = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        laySource.setLayoutParams(layoutParams);

        // An empty or null title or content returns a LayoutResult whose layout is null; the views
        // above are already created and the static screen size already updated.
        if (TextUtils.isEmpty(headTitle)) {
            Log.e("LockScreenMethodFifth SmartTypeSetting", "headTitle is null");
            layoutResult.layout = null;
            return layoutResult;
        }

        if (TextUtils.isEmpty(text)) {
            Log.e("LockScreenMethodFifth SmartTypeSetting", "content is null");
            layoutResult.layout = null;
            return layoutResult;
        }


        Log.e("LockScreenMethodFifth", "setMoreText");
        String moreText = TextUtils.isEmpty(more) ? "" : more;

        Log.e("LockScreenMethodFifth", "setContent");
        String content;
        double contentWeightLength = CommonUtils.measureWeightedLength(text);
        // Weighted length comes from CommonUtils.measureWeightedLength; above 44 the text goes
        // through TextHelper.appendWithIndex with the limit 44 and the suffix "...".
        if (contentWeightLength > 44) {
            content = TextHelper.appendWithIndex(text, 44,
                    TextHelper.logError("LockScreenMethodFifth makeContentText", "text length > 44"), "...");
        } else {
            content = text;
        }

        Log.e("LockScreenMethodFifth", "setHeadTitle");

        String title;
        double titleWeightLength = CommonUtils.measureWeightedLength(headTitle);
        // A title whose weighted length is above 7 is cut by CommonUtils.truncateText to 7.
        if (titleWeightLength > 7) {
            Log.e("LockScreenMethodFifth makeContentText", "text length > 7");

            title = CommonUtils.truncateText(headTitle, 7);
        } else {
            title = headTitle;
        }

        // Uses the middle element only when exactly three shadow parameters are given; a null or
        // other-length array falls back to 0.4.
        float shadowAlpha = (shadowParams == null || shadowParams.length != 3) ? 0.4f : shadowParams[1];

        // Layouts 0 and 1 get no per-view text shadow; layout 1 instead gets the mask view further
        // down when shadowEnabled.
        if (!(lockScreenLayout == 0 || lockScreenLayout == 1)) {
            headTextView.setShadow(shadowEnabled, shadowColor, shadowAlpha);
            contentTextView.setShadow(shadowEnabled, shadowColor, shadowAlpha);
            bottomTextView.setShadow(shadowEnabled, shadowColor, shadowAlpha);
        }

        headTextView.setContentDescription(title);
        headTextView.setText(title);
        headTextView.setTextSize(30);
        headTextView.setTextColor(textColor);
        // getMode(0) yields 0 (UNSPECIFIED), so the view is measured without size limits and
        // reports its natural width.
        headTextView.measure(View.MeasureSpec.getMode(0), 0);

        // For example a 1080 px wide screen gives 518 px.
        int averageDesignWidth = (int) (screenWidth * .48d);

        // The content width is the wider of the measured title and 48% of the screen, so a long
        // title widens the content column.
        int contentParentWidth = headTextView.getMeasuredWidth() > averageDesignWidth
                ?
                /**set width by head text*/
                headTextView.getMeasuredWidth() :
                /**set width by content text*/
                averageDesignWidth;

        contentTextView.setWidth(contentParentWidth);

        contentTextView.setContentDescription(content);

        contentTextView.setText(content);
        contentTextView.setTextSize(14);
        contentTextView.setTextColor(textColor);

        contentTextView.measure(View.MeasureSpec.getMode(0), 0);

        /**append the copy text when one is given*/
        if (!TextUtils.isEmpty(copy)) {

            // textLayout is the content view's own layout field, read after its measure call.
            boolean hasLines = contentTextView.textLayout.getLineCount() >= 1;
            if (hasLines) {

                Log.e("LockScreenMethodFifth SmartTypeSetting", "lineCount >= 1");

                int lastLineWidth =
                        (int) contentTextView.textLayout.getLineWidth(contentTextView.textLayout.getLineCount() - 1);
                // the copy mark stays on the last line only when that line is shorter than half the width
                String copyText = contentParentWidth / 2 > lastLineWidth
                        ?
                        TextHelper.newBuilder(content) + "\u00a9" + copy
                        :
                        TextHelper.newBuilder(content) + "\n" + "\u00a9" + copy;

                contentCopyTextView.setTextSize(14);
                contentCopyTextView.setWidth(contentParentWidth);
                if (!(lockScreenLayout == 0 || lockScreenLayout == 1)) {
                    Log.d("LockScreenMethodFifth", "projection_label != 0 && projection_label != 1");
                    contentCopyTextView.setShadow(shadowEnabled, shadowColor, shadowAlpha);
                }
                contentCopyTextView.setContentDescription(copyText);
                contentCopyTextView.setText(copyText);

                Log.d("LockScreenMethodFifth", "set text color");
                contentCopyTextView.setTextColor(CardLayoutFactory.textColor);
                contentCopyTextView.measure(View.MeasureSpec.getMode(0), 0);
                // From here on the copy view stands in for the content view in every size and
                // position calculation and is the one added to the container.
                contentTextView = contentCopyTextView;

            }
        }

        bottomTextView.setType(isNewType);
        bottomTextView.setContentDescription(moreText);
        bottomTextView.setText(moreText);
        bottomTextView.setTextSize(12);
        bottomTextView.setTextColor(CardLayoutFactory.textColor);
        bottomTextView.measure(View.MeasureSpec.getMode(0), 0);

        // Only used to derive the minimum height below; the child positions are set separately.
        int roundRealTitleSpacing = CommonUtils.dpToPx(context, 96.0f)
                + headTextView.getMeasuredHeight(); /**TITLE TOP */
        int contentTop = roundRealTitleSpacing + contentTextView.getMeasuredHeight();

        laySource.setMinimumHeight(contentTop + bottomTextView.getMeasuredHeight());

        // Uses the head view when it is wider than 48% of the screen, otherwise the content view,
        // plus 37dp.
        int contentMeasureWidth =
                (headTextView.getMeasuredWidth() > (int) (screenWidth * .48d) ? headTextView : contentTextView).getMeasuredWidth()
                        + CommonUtils.dpToPx(context, 37.0f);

        laySource.setMinimumWidth(contentMeasureWidth);

        // Stacks the texts vertically: head at 37dp, content 11dp below the head's bottom, bottom
        // text 12dp below the content's bottom.
        headTextView.setY(CommonUtils.dpToPx(context, 37.0f));
        contentTextView.setY(CommonUtils.dpToPx(context, 48.0f) + headTextView.getMeasuredHeight());
        bottomTextView.setY(CommonUtils.dpToPx(context, 60.0f) + headTextView.getMeasuredHeight()
                + contentTextView.getMeasuredHeight());

        writeImage.setY(0);
        // The brace's final size is set through its layout params after it is added.
        writeImage.setMinimumWidth(contentTextView.getMeasuredWidth() + CommonUtils.dpToPx(context, 2.0f));

        writeImage.setMinimumHeight(bottomTextView.getMeasuredHeight()
                + CommonUtils.dpToPx(context, 96.0f)
                + headTextView.getMeasuredHeight()
                + contentTextView.getMeasuredHeight());
        writeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Places the card so its text stack sits near the screen bottom: screenHeight minus the
        // three text heights and 120dp, or 108dp when there is no more text. Example: screen
        // height 2340, heights 40+120+30 and 120dp converting to 360 px give 2340 - 550 = 1790.
        layoutResult.offsetY = !TextUtils.isEmpty(moreText) ?
                screenHeight - (bottomTextView.getMeasuredHeight() +
                        CommonUtils.dpToPx(context, 120.0f) + headTextView.getMeasuredHeight()
                        + contentTextView.getMeasuredHeight())
                :
                screenHeight - (bottomTextView.getMeasuredHeight()
                        + CommonUtils.dpToPx(context, 108.0f)
                        + headTextView.getMeasuredHeight()
                        + contentTextView.getMeasuredHeight());


        // Follows the device's layout direction. The isNewType argument only changes the bottom text's
        // type and a few dp of its offset.
        if (CommonUtils.isRightToLeft(context)) {
            Log.e("LockScreenMethodFifth SmartTypeSetting", "is rtl");
            // In right-to-left mode the card is pulled 24dp left and content sits at -28dp from
            // the container's x origin.
            layoutResult.offsetX = -CommonUtils.dpToPx(context, 24.0f);
            writeImage.setX(CommonUtils.dpToPx(context, 0.0f));
            contentTextView.setX(-CommonUtils.dpToPx(context, 28.0f));

            // Head and bottom text are shifted left by how much narrower they are than the wider
            // of head and content, plus 28dp (33dp for the bottom text when isNewType).
            if (headTextView.getMeasuredWidth() > contentTextView.getMeasuredWidth()) {

                // Example: head 400 px, content 300 px and 28dp converting to 84 px give headX =
                // -(100 + 84) = -184.
                int headX =
                        -(headTextView.getMeasuredWidth() - contentTextView.getMeasuredWidth()
                                + CommonUtils.dpToPx(context, 28.0f));

                headTextView.setX(headX);
                if (isNewType) {
                    bottomTextView.setX(
                            -(headTextView.getMeasuredWidth() - bottomTextView.getMeasuredWidth()
                                    + CommonUtils.dpToPx(context, 33.0f)));
                } else {
                    bottomTextView.setX(
                            -(headTextView.getMeasuredWidth() - bottomTextView.getMeasuredWidth()
                                    + CommonUtils.dpToPx(context, 28.0f)));
                }
            } else {
                // Here content is at least as wide as the head, so the head shifts by how much
                // narrower it is than the content, plus 28dp.
                int headX =
                        -(contentTextView.getMeasuredWidth() - headTextView.getMeasuredWidth()
                                + CommonUtils.dpToPx(context, 28.0f));

                headTextView.setX(headX);
                if (isNewType) {
                    bottomTextView.setX(
                            -(contentTextView.getMeasuredWidth() - bottomTextView.getMeasuredWidth()
                                    + CommonUtils.dpToPx(context, 33.0f)));
                } else {
                    bottomTextView.setX(
                            -(contentTextView.getMeasuredWidth() - bottomTextView.getMeasuredWidth()
                                    + CommonUtils.dpToPx(context, 28.0f)));
                }
            }
        } else {

            Log.e("LockScreenMethodFifth SmartTypeSetting", "not rtl");

            // In left-to-right mode the texts share x 0 (the bottom text moves 5dp left when
            // isNewType) and the brace is shifted 28dp right.
            writeImage.setX(CommonUtils.dpToPx(context, 28.0f));
            headTextView.setX(0.0f);
            bottomTextView.setX(!isNewType ? 0.0f : -CommonUtils.dpToPx(context, 5.0f));
            contentTextView.setX(0.0f);

            // offsetX leaves room for the wider column plus 53dp at the right edge. Example:
            // screen 1080, content 518 px, 53dp at 159 px give 1080 - 677 = 403.
            layoutResult.offsetX = screenWidth - ((headTextView.getMeasuredWidth() > (int) (screenWidth * .48d) ?
                    CommonUtils.dpToPx(context, 53.0f) + headTextView.getMeasuredWidth()
                    :
                    CommonUtils.dpToPx(context, 53.0f) + contentTextView.getMeasuredWidth()));
        }


        // The mask is built only in this case; every other case reports a mask height of 0 and
        // keeps the result's existing maskView.
        if (shadowEnabled && lockScreenLayout == 1) {

            RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            /**set view height*/
            maskParams.height = (int) (((float) CommonUtils.dpToPx(context, 24.0f)
                    + (TextHelper.measureHeightWithPadding(
                    /**bottom text layout */
                    bottomTextView,
                    /**head text layout  + content text layout */
                    headTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight(),
                    CommonUtils.dpToPx(context, 94.0f)) * 1.5f)));


            maskAlphaView.setLayoutParams(maskParams);

            maskAlphaView.setMaskAlphas(shadowColor, shadowParams);

            maskAlphaView.setX(0.0f);

            int maskHeight = (int) (((float) CommonUtils.dpToPx(context, 24.0f)
                    + (TextHelper.measureHeightWithPadding(bottomTextView,
                    headTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight(),
                    CommonUtils.dpToPx(context, 94.0f)) * 1.5f)));

            // The y position is screenHeight minus the same height as the layout params, so the
            // mask's bottom edge meets the screen's bottom.
            int height = screenHeight - maskHeight;
            maskAlphaView.setY(height);
            layoutResult.shadowColor = shadowColor;

            // The reported maskHeight is computed directly from the view heights: 24dp plus 1.5
            // times (94dp plus head, content and bottom heights).
            int decorOverlayHeight = (int) (((double) CommonUtils.dpToPx(context, 24.0f)
                    + (((double) CommonUtils.dpToPx(context, 94.0f)
                    + ((double) headTextView.getMeasuredHeight()
                    + (double) contentTextView.getMeasuredHeight()
            ) + bottomTextView.getMeasuredHeight())
                    * 1.5d)));

            layoutResult.maskHeight = decorOverlayHeight;

        } else {
            layoutResult.maskHeight = 0;
        }

        layoutResult.maskView = (shadowEnabled && lockScreenLayout == 1) ?
                maskAlphaView
                :
                layoutResult.maskView;

        // Children are drawn in add order, so the brace image added last is drawn above the three
        // texts.
        laySource.addView(headTextView);
        laySource.addView(contentTextView);
        laySource.addView(bottomTextView);
        laySource.addView(writeImage);


        // Read after addView because adding the view assigns default layout params when it has
        // none, so this is not null here.
        ViewGroup.LayoutParams braceParams = writeImage.getLayoutParams();

        int writeBoxWidth = (headTextView.getMeasuredWidth() > (int) (screenWidth * .48d) ?
                headTextView : contentTextView
        ).getMeasuredWidth();
        braceParams.width = writeBoxWidth;

        // The brace is 12dp shorter when there is no more text, matching the 120dp versus 108dp
        // used for offsetY.
        float braceExtraHeight = TextUtils.isEmpty(moreText) ? 84.0f : 96.0f;
        braceParams.height = (int) ((double) CommonUtils.dpToPx(context, braceExtraHeight)
                + headTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight()
                + bottomTextView.getMeasuredHeight());

        writeImage.setLayoutParams(braceParams);

        // These are the WRAP_CONTENT params set at creation; the container ends up 40dp wider and
        // 10dp taller than the brace.
        ViewGroup.LayoutParams sourceParams = laySource.getLayoutParams();

        /**set view width by write box view*/
        sourceParams.width = CommonUtils.dpToPx(context, 40.0f) + braceParams.width;

        /**set view height by write box view*/
        sourceParams.height = braceParams.height
                + CommonUtils.dpToPx(context, 10.0f);

        /**set view source height by write box view*/
        laySource.setLayoutParams(sourceParams);
        layoutResult.layout = laySource;


        return layoutResult;

    }

}
