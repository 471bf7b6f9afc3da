/*
 * Fills a plain View's background with a top-to-bottom gradient built from a single colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A gradient of one colour, top to bottom through the given alphas, laid behind the text.
 */
public class MaskAlphaView extends View {
    public MaskAlphaView(Context context) {
        super(context);
    }

    /**
     * One gradient stop per alpha, each made by CommonUtils.withAlphaFraction from that alpha and
     * the colour, so the order of the alphas sets the stops from top to bottom.
     */
    public void setMaskAlphas(int color, float[] alphas) {
        int[] colors = new int[alphas.length];
        for (int i = 0; i < alphas.length; i++) {
            colors[i] = CommonUtils.withAlphaFraction(alphas[i], color);
        }
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
    }
}
