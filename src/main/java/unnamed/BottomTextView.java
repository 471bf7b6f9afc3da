/*
 * A content text view for the "more" text, whose left padding follows the type flag.
 */
package unnamed;

import android.content.Context;

/**
 * The "more" text at the bottom of a block; newType tells which type it is shown in. In the new
 * type the text sits 5 dp inside the view, and the builders move the view 5 dp left.
 */
public class BottomTextView extends ContentTextView {
    public boolean newType;

    public BottomTextView(Context context, boolean newType) {
        super(context);
        setType(newType);
    }

    public void setType(boolean newType) {
        this.newType = newType;
        // Only the left padding changes, while top, right and bottom keep their values; turning
        // newType off sets it back to 0.
        setPadding(newType ? CommonUtils.dpToPx(getContext(), 5.0F) : 0, getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
    }
}
