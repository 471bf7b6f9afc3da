/*
 * Robolectric tests for building the lock-screen text block: a TypeSettingInfo and a style JSON,
 * or explicit colour options, go into CommonUtils, and the returned LayoutResult is checked for
 * its children, text, shadow or mask, and on-screen offsets. The small helpers build one fixed
 * info and a style whose id and projection_label each test varies, so the tests differ only in the
 * style id, the projection value, the offset or a field of the info. Several tests need real font
 * metrics and run in NATIVE graphics mode; the right-to-left test switches the locale through
 * Config qualifiers. The later tests drive ColumnTextView and DividerView directly, measuring
 * before drawing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LockScreenLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills all four text fields; tests then blank or null one of them to check how empty input is
     * handled.
     */
    private static TypeSettingInfo info(String title, String content) {
        TypeSettingInfo info = new TypeSettingInfo();
        info.headTitle = title;
        info.content = content;
        info.belongText = "Owner";
        info.moreText = "More";
        return info;
    }

    /**
     * Builds a style with white text, a black mask colour and three mask alphas; for example,
     * style("info1", 2) ends in "projection_label":2}, and the id chooses which of the layouts is
     * built.
     */
    private static String style(String id, int projection) {
        return "{\"id\":\"" + id + "\",\"text_color\":[255,255,255],\"text_mask_color\":[0,0,0],"
                + "\"mask_alphas\":[0.0,0.4,0.7],\"projection_label\":" + projection + "}";
    }

    /**
     * Always lays out the same title and content, so only the style id, the projection and the
     * offset passed on as the top offset vary.
     */
    private LayoutResult build(String id, int projection, int offset) {
        return CommonUtils.buildMessageFromJson(context, info("Title", "Content of the day."), style(id, projection), offset);
    }

    /**
     * Casts the child to TextView, so it suits only indexes that hold plain text views.
     */
    private static String text(LayoutResult result, int child) {
        return ((TextView) result.layout.getChildAt(child)).getText().toString();
    }

    @Test
    public void everyStyleIdLaysOutTheBlockAndEmptyTextGivesNoLayout() {
        // Style ids info1 to info9 must each give a block with at least four children and a
        // positive width.
        for (int i = 1; i <= 9; i++) {
            LayoutResult result = build("info" + i, 2, 10);
            assertNotNull("info" + i, result.layout);
            assertTrue("info" + i, result.layout.getChildCount() >= 4);
            assertTrue("info" + i, result.layout.getLayoutParams().width > 0);
            // An empty title or a null content gives a result whose layout is null, not a null
            // result.
            assertNull(CommonUtils.buildMessageFromJson(context, info("", "c"), style("info" + i, 2), 0).layout);
            assertNull(CommonUtils.buildMessageFromJson(context, info("t", null), style("info" + i, 2), 0).layout);
        }
    }

    @Test
    public void explicitOptionsLayOutTheBlockWithItsMask() {
        // White text, mask on and a black mask colour, with no offset.
        LayoutResult result = CommonUtils.buildMessageWithOptions(context, info("Title", "Content"), Color.WHITE, true, Color.BLACK, 0);
        assertEquals(5, result.layout.getChildCount());
        assertEquals("Content\u00a9Owner", text(result, 1));
        assertNotNull(result.maskView);
        assertEquals(Color.BLACK, result.shadowColor);
        assertTrue(result.maskHeight > 0);
        // A null info gives no result at all, while an empty content gives a result with a null
        // layout; with the mask turned off there is no mask view.
        assertNull(CommonUtils.buildMessageWithOptions(context, null, Color.WHITE, true, 0, 0));
        assertNull(CommonUtils.buildMessageWithOptions(context, info("Title", ""), Color.WHITE, true, 0, 0).layout);
        assertNull(CommonUtils.buildMessageWithOptions(context, info("Title", "c"), Color.WHITE, false, 0, 0).maskView);
    }

    @Test
    public void titleIsCutToSevenUnitsAndContentToFortyFour() {
        // The content is seven groups of ten letters and a space, 77 characters in all.
        String content = "abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij";
        TypeSettingInfo info = info("Lighthouses", content);
        info.belongText = null;
        LayoutResult result = CommonUtils.buildMessageFromJson(context, info, style("info4", 2), 0);
        // The expected values fit a weight of 2/3 for each Latin character and 1 for each CJK one:
        // "Lighthouses" is 11 × 2/3 ≈ 7.33 units, over seven, while "Lighthouse" is 6.67, so the
        // title loses one letter and gets no "...".
        assertEquals("Lighthouse", text(result, 0));
        // 66 characters, spaces included, are 66 × 2/3 = 44 units, so the content is cut there and
        // "..." is added.
        assertEquals(content.substring(0, 66) + "...", text(result, 2));
        // Eight CJK characters weigh 8 units, so seven are kept.
        assertEquals("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03", CommonUtils.truncateText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b", 7));
        // "ab" is 2 × 2/3 and the CJK character is 1, giving 7/3, which equals 2 + 1/3.
        assertEquals(2.0 + 1.0 / 3.0, CommonUtils.measureWeightedLength("ab\u4e2d"), 1e-9);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void copyrightJoinsTheLastLineOnlyWhenItIsShort() {
        LayoutResult result = CommonUtils.buildMessageFromJson(context, info("Title", "Day."), style("info1", 2), 0);
        assertEquals("Day.\u00a9Owner", text(result, 1));
        result = build("info1", 2, 0);
        assertEquals("Content of the day.\n\u00a9Owner", text(result, 1));
    }

    @Test
    public void projectionLabelChoosesTextShadowOrMask() {
        // projection_label 2: a text shadow of radius 10, no mask view, and a mask height of 0.
        LayoutResult shadowed = build("info1", 2, 0);
        assertEquals(10f, ((TextView) shadowed.layout.getChildAt(0)).getShadowRadius(), 0f);
        assertNull(shadowed.maskView);
        assertEquals(0, shadowed.maskHeight);

        // projection_label 1: no text shadow, but a mask view with a height and the shadow colour
        // taken from text_mask_color [0,0,0].
        LayoutResult masked = build("info1", 1, 0);
        assertEquals(0f, ((TextView) masked.layout.getChildAt(0)).getShadowRadius(), 0f);
        assertNotNull(masked.maskView);
        assertTrue(masked.maskHeight > 0);
        assertEquals(Color.BLACK, masked.shadowColor);

        // projection_label 0: neither a text shadow nor a mask.
        LayoutResult plain = build("info1", 0, 0);
        assertEquals(0f, ((TextView) plain.layout.getChildAt(0)).getShadowRadius(), 0f);
        assertNull(plain.maskView);
    }

    @Test
    public void topOffsetIsClampedToThirtyPlusEighty() {
        for (String id : new String[] {"info1", "info4", "info6", "info8"}) {
            // The expected values fit 80 plus the offset clamped to 0 to 30: 45 gives 110, -5
            // gives 80 and 12 gives 92.
            assertEquals(id, 110, build(id, 2, 45).offsetY);
            assertEquals(id, 80, build(id, 2, -5).offsetY);
            assertEquals(id, 92, build(id, 2, 12).offsetY);
        }
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftPlacesBlocksFromTheRightEdge() {
        assertTrue(CommonUtils.isRightToLeft(context));
        for (String id : new String[] {"info1", "info2", "info3", "info6", "info7", "info9"}) {
            LayoutResult result = build(id, 2, 0);
            // offsetX is the negative of the space left of the block once a 24-pixel margin is
            // kept at the right edge, so the block is placed from the right edge inward.
            assertEquals(id, -(BuildLockScreenInfoSix.screenSize(context).x - 24 - result.layout.getLayoutParams().width),
                    result.offsetX);
        }
        // info4 is expected to give a fixed -24 instead, whatever its width.
        assertEquals(-24, build("info4", 2, 0).offsetX);
    }

    @Test
    public void verticalTitleAndCopyrightAreLaidOutAsColumns() {
        LayoutResult result = build("info8", 2, 0);
        assertEquals(List.of("Title"), ((ColumnTextView) result.layout.getChildAt(0)).lines);
        assertEquals(List.of("\u00a9Owner"), ((ColumnTextView) result.layout.getChildAt(2)).lines);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void columnTextMeasuresWithItsCurrentSettings() {
        ColumnTextView view = new ColumnTextView(context);
        // Dots inside the text are kept, and without trailing dots hasMore stays false; measuring
        // twice must give the same result as measuring once.
        view.setCharSequence("v1..2 tide");
        view.onMeasure(0, 0);
        view.onMeasure(0, 0);
        assertEquals("v1..2 tide", view.getCharSequence().toString());
        assertFalse(view.hasMore);
        // Trailing dots are stripped and hasMore is set, so "Tide..." becomes "Tide".
        view.setCharSequence("Tide...");
        view.onMeasure(0, 0);
        view.onMeasure(0, 0);
        assertEquals("Tide", view.getCharSequence().toString());
        assertTrue(view.hasMore);
        // A text made only of dots becomes empty.
        view.setCharSequence("..");
        view.onMeasure(0, 0);
        assertEquals("", view.getCharSequence().toString());
        // Setting new text without trailing dots clears hasMore again.
        view.setCharSequence("Tide");
        view.onMeasure(0, 0);
        assertFalse(view.hasMore);

        // An exact height on the first measure wraps the text into columns of that many rows.
        ColumnTextView exact = new ColumnTextView(context);
        exact.setCharSequence("abcdefghij");
        // The row height comes from a fresh view so that it matches the default text size; four
        // rows of that height split ten letters into columns of four, four and two.
        exact.onMeasure(0, View.MeasureSpec.makeMeasureSpec(4 * new ColumnTextView(context).getOneCharHeight(), View.MeasureSpec.EXACTLY));
        assertEquals(List.of("abcd", "efgh", "ij"), exact.lines);

        // A text size set after construction sizes the columns and the rows.
        ColumnTextView big = new ColumnTextView(context);
        // Forty dp given after construction must grow both dimensions; the default-sized view,
        // which also holds "Tide" at this point, is measured again for the comparison.
        big.setCharSequenceSize(CommonUtils.dpToPx(context, 40));
        big.setCharSequence("Tide");
        big.onMeasure(0, 0);
        view.onMeasure(0, 0);
        assertTrue(big.getMeasuredWidth() > view.getMeasuredWidth());
        assertTrue(big.getMeasuredHeight() > view.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void columnTextDrawsWithTheShadowAndStyleSetLast() {
        ColumnTextView view = new ColumnTextView(context);
        view.setCharSequence("Tide");
        view.onMeasure(0, 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        // The shadow is applied to the paint when drawing, so textPaint's radius shows the last
        // setShadow call: 10 when on, 0 when off.
        view.setShadow(true, Color.BLACK, 0.4f);
        view.onDraw(canvas);
        assertEquals(10f, view.textPaint.getShadowLayerRadius(), 0f);
        view.setShadow(false, Color.BLACK, 0.4f);
        view.onDraw(canvas);
        assertEquals(0f, view.textPaint.getShadowLayerRadius(), 0f);
        // The style is applied to textPaint at once, with no draw needed: bold italic gives fake
        // bold and a skew of -0.25.
        view.setCharSequenceStyle(Typeface.BOLD_ITALIC);
        assertTrue(view.textPaint.isFakeBoldText());
        assertEquals(-0.25f, view.textPaint.getTextSkewX(), 0f);
    }

    @Test
    public void gridBlockEndsTwentyFourDpBeforeTheRightEdge() {
        LayoutResult result = build("info9", 2, 0);
        // For info9 the block's right edge, offsetX plus width, must sit 24 dp from the screen's
        // right edge.
        assertEquals(BuildLockScreenInfoSix.screenSize(context).x - CommonUtils.dpToPx(context, 24f),
                result.offsetX + result.layout.getLayoutParams().width);
    }

    @Test
    public void dividerMarksTakeTheirMinimumSizeUnlessGivenOne() {
        int mark = CommonUtils.dpToPx(context, 24f);
        for (String id : new String[] {"info3", "info7", "info8", "info9"}) {
            LayoutResult result = build(id, 2, 0);
            ViewGroup.LayoutParams params = result.layout.getLayoutParams();
            // Measuring the block at exactly its own layout size gives each divider its final
            // measured size.
            result.layout.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
            for (int i = 0; i < result.layout.getChildCount(); i++) {
                View child = result.layout.getChildAt(i);
                if (child instanceof DividerView) {
                    ViewGroup.LayoutParams given = child.getLayoutParams();
                    // Only a positive size counts as given; 0 and the negative MATCH_PARENT and
                    // WRAP_CONTENT values fall back to the 24 dp minimum.
                    assertEquals(id, given.width > 0 ? given.width : mark, child.getMeasuredWidth());
                    assertEquals(id, given.height > 0 ? given.height : mark, child.getMeasuredHeight());
                }
            }
        }
    }

    @Test
    public void newTypeMoreTextStartsWhereTheContentStarts() {
        TypeSettingInfo info = info("Title", "Content of the day.");
        // typeSetting selects the layout in which the "more" text is lined up under the content.
        info.typeSetting = true;
        for (String id : new String[] {"info1", "info6", "info9"}) {
            LayoutResult result = CommonUtils.buildMessageFromJson(context, info, style(id, 2), 0);
            // info1 holds the content at index 1, the other layouts at index 2.
            View content = result.layout.getChildAt(id.equals("info1") ? 1 : 2);
            for (int i = 0; i < result.layout.getChildCount(); i++) {
                if (result.layout.getChildAt(i) instanceof BottomTextView) {
                    BottomTextView more = (BottomTextView) result.layout.getChildAt(i);
                    // Adding the left padding to the BottomTextView's x must give the point where
                    // its text starts, which has to equal the content's x.
                    assertEquals(id, content.getX(), more.getX() + more.getTotalPaddingLeft(), 0f);
                }
            }
        }
    }

    @Test
    public void styleJsonFallbacks() {
        TypeSettingInfo info = info("Title", "Content");
        // A style without an id, or text that is not JSON, gives no layout rather than an
        // exception.
        assertNull(CommonUtils.buildMessageFromJson(context, info, "{\"text_color\":[1,2,3]}", 0).layout);
        assertNull(CommonUtils.buildMessageFromJson(context, info, "not json", 0).layout);
        // No text_mask_color: the text colour is never read and stays 0, and shadows stay off.
        LayoutResult result = CommonUtils.buildMessageFromJson(context, info, "{\"id\":\"info1\",\"text_color\":[255,0,0]}", 0);
        assertEquals(0, ((TextView) result.layout.getChildAt(0)).getCurrentTextColor());
        assertEquals(0f, ((TextView) result.layout.getChildAt(0)).getShadowRadius(), 0f);
        // No projection_label counts as 3: text shadows on, at alpha 0 from the absent mask_alphas.
        result = CommonUtils.buildMessageFromJson(context, info, "{\"id\":\"info1\",\"text_color\":[255,0,0],\"text_mask_color\":[0,0,255]}", 0);
        assertEquals(Color.RED, ((TextView) result.layout.getChildAt(0)).getCurrentTextColor());
        assertEquals(10f, ((TextView) result.layout.getChildAt(0)).getShadowRadius(), 0f);
        // The shadow takes its colour from text_mask_color [0,0,255] and its alpha from the absent
        // mask_alphas, so it is 0x000000ff: blue with alpha 0.
        assertEquals(0x000000ff, ((TextView) result.layout.getChildAt(0)).getShadowColor());
        result = CommonUtils.buildMessageFromJson(context, info, style("info1", 2), 0);
        // The full style's [255,255,255] becomes opaque white, so an alpha of 0xFF is added to the
        // three channels.
        assertEquals(Color.WHITE, ((TextView) result.layout.getChildAt(0)).getCurrentTextColor());
    }
}
