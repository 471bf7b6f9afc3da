/*
 * Draws one line centred in its bounds, so the view's size decides where the line falls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A 1 dp line across the middle of the view, vertical when asked, in the colour setLineColor gives.
 * Unless given an exact size, the view takes its minimum size.
 */
public class DividerView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final boolean vertical;

    public DividerView(Context context, boolean vertical) {
        super(context);
        this.vertical = vertical;
        // The stroke is 1 dp wide, converted to pixels.
        paint.setStrokeWidth(CommonUtils.dpToPx(context, 1.0F));
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        // Redraws so a new colour shows at once.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A horizontal line runs at half the height across the whole width; a 72 px wide vertical
        // view gets its line at x 36.
        float x = getWidth() / 2.0F;
        float y = getHeight() / 2.0F;
        if (vertical) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        } else {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
