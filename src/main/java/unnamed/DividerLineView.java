/*
 * A DividerView under its own type; it draws exactly as its parent does.
 */
package unnamed;

import android.content.Context;

/**
 * The divider at the top-left corner of a block.
 */
public class DividerLineView extends DividerView {
    public DividerLineView(Context context, boolean vertical) {
        super(context, vertical);
    }
}
