package unnamed;

import android.content.Context;

/**
 * The "more" text at the bottom of a block; newType tells which type it is shown in.
 */
public class BottomTextView extends ContentTextView {
    public boolean newType;

    public BottomTextView(Context context, boolean newType) {
        super(context);
        this.newType = newType;
    }

    public void setType(boolean newType) {
        this.newType = newType;
    }
}
