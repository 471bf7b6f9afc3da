/*
 * A TextView that keeps its last Layout after each measure and can turn a glow shadow on or off.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

/**
 * A text view whose laid-out text is kept in textLayout after each measure.
 */
public class ContentTextView extends TextView {
    public Layout textLayout;

    public ContentTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, which builds the layout; before the first measure,
        // textLayout is null.
        textLayout = getLayout();
    }

    /**
     * Same shadow as ColumnTextView draws: radius 10 in the colour at the given alpha.
     */
    public void setShadow(boolean enabled, int shadowColor, float shadowAlpha) {
        if (enabled) {
            setShadowLayer(10, 0, 0, CommonUtils.withAlphaFraction(shadowAlpha, shadowColor));
        } else {
            // A radius of 0 removes the shadow layer.
            setShadowLayer(0, 0, 0, 0);
        }
    }
}
