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

/**
 * 负责创建锁屏层布局组件
 */
public class LockScreenViewFactory {

    /**
     * Filled from Display.getRealSize on each call, so it covers the whole display including
     * system bar areas; zero until the first call.
     */
    public static int screenWidth; // 屏幕宽度
    public static int screenHeight; // 屏幕高度
    /**
     * Holds typeColor from the most recent call; both dividers use it at 60% alpha.
     */
    public static int textColor;   // 文本颜色

    private static final String TAG = "LockScreenMethodSeventh";

    /**
     * 创建锁屏View
     * @param context 应用上下文
     * @param headTitle 标题文本
     * @param content 正文文本
     * @param copyrightText 版权文本
     * @param bottomText 来源文本
     * @param isDark 是否深色背景
     * @param typeColor 字体颜色
     * @param hasShadow 是否有投影
     * @param shadowColor 遮罩颜色
     * @param maskAlphas 遮罩透明度
     * @param projection_label 阴影/遮罩模式
     * @return 包含布局和偏移量的结果对象
     */
    public static LayoutResult createLockScreenView(Context context, String headTitle, String content, String copyrightText,
                                              String bottomText, boolean isDark, int typeColor, boolean hasShadow, int shadowColor,
                                              float[] maskAlphas, int projection_label) {
        Log.d(TAG, "sdkMethod");
        // Stored before the views are built so the divider colours derived from it below match
        // this call's colour.
        textColor = typeColor;
        LayoutResult result = new LayoutResult();    // 结果

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();

        Point point = new Point();
        Log.d(TAG + " sdkMethod", Build.VERSION.SDK_INT + "");
        defaultDisplay.getRealSize(point);

        screenWidth = point.x;        // 屏幕宽度
        screenHeight = point.y;  // 屏幕高度

        Log.d("LockScreednMethodSeventh sdkMethod", "init text");
        // 初始化各个TextView
        HeadTextView headTextView = new HeadTextView(context);
        ContentTextView contentTextView = new ContentTextView(context);
        ContentTextView copyrightTextView = new ContentTextView(context);
        SpacerView spacerView = new SpacerView(context);
        BottomTextView contentBottomTextView = new BottomTextView(context, false);
        DividerLineView dividerLineView = new DividerLineView(context, false);
        dividerLineView.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        DividerView dividerView = new DividerView(context, false);
        dividerView.setLineColor(CommonUtils.withSixtyPercentAlpha(textColor));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        MaskAlphaView maskAlphaView = new MaskAlphaView(context);
        // Params are set here so that getLayoutParams in step 7 returns an object whose width and
        // height can be overwritten.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Log.d("LockScreenMethodSeventh sdkMethod", "end text");

        Log.d("LockScreenMethodSeventh sdkMethod", "bottomView");
        // 检查标题
        if (TextUtils.isEmpty(headTitle)) {
            result.layout = null;
            Log.e("LockScreenMethodSeventh SmartTypeSetting", "headTitle is null");
            return result;
        }

        // 检查正文
        if (TextUtils.isEmpty(content)) {
            result.layout = null;
            Log.e("LockScreenMethodSeventh SmartTypeSetting", "content is null");
            return result;
        }

        // 设置正文：超过44时截断
        if (CommonUtils.measureWeightedLength(content) > 44.0) {
            content = TextHelper.appendWithIndex(content, 44,
                    TextHelper.logError("LockScreenMethodSeventh setContent", "text length > 44"), "...");
        }
        Log.e("LockScreenMethodSeventh setMoreText", "text length > 44");

        // 设置来源
        if (TextUtils.isEmpty(bottomText)) {
            // A null source becomes an empty string so the source view still gets a non-null text
            // and is measured.
            bottomText = "";
        }

        // 设置标题：超过7时截断
        if (CommonUtils.measureWeightedLength(headTitle) > 7.0) {
            Log.e("LockScreenMethodSeventh makeContentText", "text length > 7");
            headTitle = CommonUtils.truncateText(headTitle, 7);
        }

        /* 计算遮罩的初始透明度 */
        float alpha;
        // Only a three-element array is used, and its middle entry becomes the shadow alpha for
        // every text view; null or any other length falls back to 0.4. Text shadows apply only
        // when projection_label is neither 0 nor 1, while label 1 uses the mask view in step 9
        // instead.
        if (maskAlphas != null && maskAlphas.length == 3) {
            Log.d("LockScreenMethodSeventh SmartTypeSetting", "maskAlphas.length == 3");
            alpha = maskAlphas[1];
            if (projection_label != 0 && projection_label != 1) {
                headTextView.setShadow(hasShadow, shadowColor, alpha);
            }
        } else {
            alpha = 0.4F;
        }

        // 1. 标题设置
        headTextView.setContentDescription(headTitle);
        headTextView.setTextColor(textColor); // 标题颜色
        headTextView.setText(headTitle);
        headTextView.setTextSize(30);
        // getMode(0) is UNSPECIFIED and the size is 0, so the view measures at its natural size;
        // the measured heights drive all the placement arithmetic below.
        headTextView.measure(View.MeasureSpec.getMode(0), 0);

        // 2. 正文设置
        String[] split = content.split("[，。！？；]");
        Boolean hasLongClause;
        // String.split drops trailing empty strings, so a body made only of these marks yields an
        // empty array and takes the else branch.
        if (split.length >= 1) {
            Log.d("LockScreenMethodSeventh SmartTypeSetting", "split.length >= 1");
            int i = 0;
            // hasLongClause becomes true when any clause between full-width marks is longer than 16 chars.
            // Only in that case is the text left without forced line breaks.
            while (true) {
                int length = split.length;
                if (i >= length) {
                    hasLongClause = false;
                    break;
                } else if (split[i].length() > 16) {
                    hasLongClause = true;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            hasLongClause = false;
        }

        // Long-clause path: newlines are removed so the text wraps on width alone.
        // contentTextView's width is replaced by the 65% width set after this branch.
        if (hasLongClause) {
            if (content.contains("\n")) {
                content = content.replace("\n","");
            }

            contentTextView.setWidth(screenWidth - CommonUtils.dpToPx(context, 48.0F));

            copyrightTextView.setWidth(screenWidth - CommonUtils.dpToPx(context, 48.0F));
        }else {
            // Short-clause path: each clause is moved onto its own line after its full-width mark.
            Log.d("LockScreenMethodSeventh SmartTypeSetting", "!isMoreThan");
            boolean endsWithPunctuation;
            String lastPunctuation = "";
            // Text that already has newlines keeps its own breaks, and its trailing mark is left
            // in place.
            if (!content.contains("\n")) {
                int i = content.length() - 1;
                lastPunctuation = content.substring(i);

                // 检查最后一个字符是否为标点符号
                endsWithPunctuation = CommonUtils.endsWithPunctuation(lastPunctuation);

                // 如果最后一个字符是标点符号，则去除它
                if (endsWithPunctuation) {
                    // The trailing mark is removed first so the replacements below do not add a
                    // newline after it; it is put back at the end unless lines are dropped.
                    content = content.substring(0, content.length() - 1);
                }

                Log.d("LockScreenMethodSeventh SmartTypeSetting", "content");

                // For example, "A，B。C" becomes "A，\nB。\nC".
                content = content.replace("。", "。\n");
                content = content.replace("！", "！\n");
                content = content.replace("？", "？\n");
                content = content.replace("；", "；\n");
                content = content.replace("，", "，\n");
            }else {
                endsWithPunctuation = false;
            }

            String[] splitByLine = content.split("[\n]");
            StringBuilder accumulatedContent = null;

            // 最多保留4行
            if (splitByLine.length > 4) {
                Log.d("LockScreenMethodSeventh", "split.length > 4");

                accumulatedContent = new StringBuilder();

                for(int i = 0; i < splitByLine.length; ++i) {
                    if (i < 4) {
                        if (i == 3) {
                            accumulatedContent.append(splitByLine[i]);
                        } else {
                            accumulatedContent.append(splitByLine[i]).append("\n");
                        }
                    }
                }

                endsWithPunctuation = false;
                Log.d("LockScreenMethodSeventh", "punctuation = false");
                content = accumulatedContent.toString();
            }

            if (endsWithPunctuation) {
                content = content + lastPunctuation;
            }
        }

        /* 设置正文布局大小 */
        contentTextView.setWidth((int) (screenWidth * 0.65));

        // 设置投影的阴影属性
        if (projection_label != 0 && projection_label != 1) {
            contentTextView.setShadow(hasShadow, shadowColor, alpha);
        }

        contentTextView.setContentDescription(content);
        contentTextView.setText(content);
        contentTextView.setTextSize(14);
        contentTextView.setTextColor(textColor);
        contentTextView.measure(View.MeasureSpec.getMode(0), 0);

        if (!TextUtils.isEmpty(copyrightText)) {
            int lineCount = contentTextView.textLayout.getLineCount();
            if (lineCount >= 1) {
                int lineWidth = (int)contentTextView.textLayout.getLineWidth(lineCount - 1);
                int halfScreenWidth = (int) (screenWidth * 0.65) / 2;
                // 末行宽度小于一半时版权文字接在同一行，否则换行显示
                String newContent = halfScreenWidth > lineWidth ? content + "©" + copyrightText : content + "\n©" + copyrightText;
                copyrightTextView.setWidth((int) (screenWidth * 0.65));
                if (projection_label != 0 && projection_label != 1) {
                    Log.d("LockScreenMethodSeventh makeContentText", "projection_label != 0 && projection_label != 1");
                    copyrightTextView.setShadow(hasShadow, shadowColor, alpha);
                }

                copyrightTextView.setTextSize(14);
                copyrightTextView.setContentDescription(newContent);
                copyrightTextView.setText(newContent);
                Log.d("LockScreenMethodSeventh", "set text color");
                copyrightTextView.setTextColor(textColor);
                copyrightTextView.measure(View.MeasureSpec.getMode(0), 0);
                contentTextView = copyrightTextView;
            }
        }

        // 3. 来源设置
        contentBottomTextView.setType(isDark);
        if (projection_label != 0 && projection_label != 1) {
            contentBottomTextView.setShadow(hasShadow, shadowColor, alpha);
        }

        contentBottomTextView.setContentDescription(bottomText);
        contentBottomTextView.setText(bottomText);
        contentBottomTextView.setTextSize(12);
        contentBottomTextView.setTextColor(textColor);
        contentBottomTextView.measure(View.MeasureSpec.getMode(0), 0);

        // 布局高度计算
        int topMargin = CommonUtils.dpToPx(context, 41F);
        int headHeight = headTextView.getMeasuredHeight();
        int contentHeight = contentTextView.getMeasuredHeight();
        int spacerHeight = spacerView.getMeasuredHeight();
        int bottomHeight = contentBottomTextView.getMeasuredHeight();

        int headTotalHeight = topMargin + headHeight;
        int contentTotalHeight = headTotalHeight + contentHeight;
        int spacerTotalHeight = contentTotalHeight + spacerHeight;
        int bodyTotalHeight = spacerTotalHeight + bottomHeight;

        // The minimum height stacks the 41dp top margin plus the title, body, spacer and source
        // heights.
        relativeLayout.setMinimumHeight(bodyTotalHeight);
        relativeLayout.setMinimumWidth(contentTextView.getMeasuredWidth());

        // 4. 分别设置各个子视图的位置（高度），此处变量命名参考高度
        headTextView.setY (CommonUtils.dpToPx(context, 5.0f));
        // The title sits 5dp from the top, and the body starts 28dp below the title's measured
        // height.
        contentTextView.setY (headTextView.getMeasuredHeight () + CommonUtils.dpToPx(context, 28.0f));
        // 来源位于正文之下
        contentBottomTextView.setY (contentTextView.getMeasuredHeight () + headTextView.getMeasuredHeight () + CommonUtils.dpToPx(context, 41F) + spacerView.getMeasuredHeight ());

        // 5. 分割线的位置设置
        dividerLineView.setY (0F);
        dividerLineView.setMinimumHeight (CommonUtils.dpToPx(context, 24.0f));
        dividerLineView.setMinimumWidth (CommonUtils.dpToPx(context, 24.0f));

        dividerView.setMinimumHeight (CommonUtils.dpToPx(context, 24.0f));
        dividerView.setMinimumWidth (CommonUtils.dpToPx(context, 24.0f));
        // Places the second divider 14dp above the title's bottom edge.
        dividerView.setY (headTextView.getMeasuredHeight () - CommonUtils.dpToPx(context, 14.0f));

        // 6. 计算锁屏层vertical偏移量
        result.offsetY = screenHeight - (CommonUtils.dpToPx(context, 61.0f) + headTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight() + spacerView.getMeasuredHeight() + contentBottomTextView.getMeasuredHeight());

        // 7. 设置锁屏层的大小
        ViewGroup.LayoutParams layout = relativeLayout.getLayoutParams();
        // Width is the body view's width plus 20dp. Height uses a 51dp margin, whereas offsetY
        // above uses 61dp.
        layout.width = contentTextView.getMeasuredWidth() + CommonUtils.dpToPx(context, 20.0f);
        layout.height = CommonUtils.dpToPx(context, 51.0f) + headTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight() + spacerView.getMeasuredHeight() + contentBottomTextView.getMeasuredHeight();
        relativeLayout.setLayoutParams(layout);

        boolean isRTL = CommonUtils.isRightToLeft(context);
        // RTL语言的布局调整
        if (isRTL) {
            // For a 1080 px screen with 72 px per 24dp and a layout 762 px wide, offsetX is −(1080
            // − 72 − 762) = −246, and the body view's X is −(762 − 702) = −60.
            result.offsetX = -(screenWidth - CommonUtils.dpToPx(context, 24.0f) - layout.width);
            dividerLineView.setX (-(screenWidth - CommonUtils.dpToPx(context, 144.0f)));
            dividerView.setX (-(screenWidth - headTextView.getMeasuredWidth() - CommonUtils.dpToPx(context, 136.0f)));

            headTextView.setX (-(screenWidth - headTextView.getMeasuredWidth() - CommonUtils.dpToPx(context, 130.0f)));
            if (!isDark) {
                contentBottomTextView.setX (-(layout.width - contentBottomTextView.getMeasuredWidth()));
            } else {
                contentBottomTextView.setX (-(CommonUtils.dpToPx(context, 5.0f) + (layout.width - contentBottomTextView.getMeasuredWidth())));
            }


            if (!hasLongClause) {
                spacerView.setX (-(layout.width - spacerView.getMeasuredWidth()));
            }
            contentTextView.setX(-(layout.width - contentTextView.getMeasuredWidth()));
        } else {
            // Left-to-right: the layout starts 24dp from the left, the title is 10dp in, and the
            // second divider starts 4dp inside the title's right edge. On dark backgrounds the
            // source is shifted 5dp left.
            result.offsetX = CommonUtils.dpToPx(context, 24.0f);
            dividerLineView.setX (0.0f);
            dividerView.setX (headTextView.getMeasuredWidth() - CommonUtils.dpToPx(context, 4.0f));

            headTextView.setX (CommonUtils.dpToPx(context, 10.0f));
            contentBottomTextView.setX (isDark ? -CommonUtils.dpToPx(context, 5.0f) : 0.0f);
            if (!hasLongClause) {
                spacerView.setX (0.0f);
            }
            contentTextView.setX(0.0f);
        }

        // 8. 分割视图的垂直位置
        if (!hasLongClause) {
            spacerView.setY(CommonUtils.dpToPx(context, 29.0f) + headHeight + contentHeight);
        }

        // Stays 0, and maskView stays unset, unless hasShadow is true and projection_label is 1.
        int maskHeight = 0;
        // 9. 遮罩处理
        if (hasShadow && projection_label == 1) {
            // 9.1 计算遮罩高度
            ViewGroup.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float bottomMargin = CommonUtils.dpToPx(context, 24.0f);
            int headMargin = CommonUtils.dpToPx(context, 57.0f);
            int textHeight = spacerView.getMeasuredHeight() + contentTextView.getMeasuredHeight() + headTextView.getMeasuredHeight();
            // Mask height is TextHelper.measureHeightWithPadding scaled by 1.5 plus 24dp. The same
            // formula sets Y below, so the mask's bottom meets the screen's bottom.
            maskParams.height = (int) (TextHelper.measureHeightWithPadding(contentBottomTextView, textHeight, headMargin) * 1.5F + bottomMargin);
            maskAlphaView.setLayoutParams(maskParams);

            // 9.2 设置渐变效果
            maskAlphaView.setMaskAlphas(shadowColor, maskAlphas);

            // 9.3 位置计算
            maskAlphaView.setX(0.0F);
            float maskBottomMargin = CommonUtils.dpToPx(context, 24.0f);
            int maskHeadMargin = CommonUtils.dpToPx(context, 57.0f);
            int maskTextHeight = spacerView.getMeasuredHeight() + contentTextView.getMeasuredHeight() + headTextView.getMeasuredHeight();
            maskAlphaView.setY(screenHeight - (int) (TextHelper.measureHeightWithPadding(contentBottomTextView, maskTextHeight, maskHeadMargin) * 1.5F + maskBottomMargin));

            // 9.4 存储颜色
            result.shadowColor = shadowColor;

            // 9.5 存储遮罩高度
            maskHeight = (int)(CommonUtils.dpToPx(context, 24.0f) + ((CommonUtils.dpToPx(context, 57.0f) + headTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight() + spacerView.getMeasuredHeight() + contentBottomTextView.getMeasuredHeight()) * 1.5));
        }
        result.maskHeight = maskHeight;
        if (hasShadow && projection_label == 1) {
            result.maskView = maskAlphaView;
        }

        // 10. 添加子视图到布局中
        relativeLayout.addView(headTextView);     // 标题
        relativeLayout.addView(contentTextView); // 内容
        if (!hasLongClause) {
            relativeLayout.addView(spacerView);   // 分割线
        }
        relativeLayout.addView(contentBottomTextView); // 底部来源
        relativeLayout.addView(dividerLineView);     // 分隔线
        relativeLayout.addView(dividerView); // 重要内容分隔
        // Assigned only at the end; the early returns above leave it null.
        result.layout = relativeLayout;  // 关键赋值.

        return result;
    }
}
