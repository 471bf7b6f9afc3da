/*
 * Replaces the divider's drawing with a single circle, using the paint inherited from DividerView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A dot of 3 dp radius in the middle of the view, in the colour setLineColor gives.
 */
public class RoundDotView extends DividerView {
    public RoundDotView(Context context, boolean vertical) {
        super(context, vertical);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is half the width and half the height, and the radius is converted from 3 dp
        // on every draw, so the dot follows the device density.
        canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, CommonUtils.dpToPx(getContext(), 3.0F), paint);
    }
}
