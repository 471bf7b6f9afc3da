/*
 * Plain View subclass with no drawing or measuring of its own; its size comes from its layout
 * params.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * An empty view that keeps a gap between the content and the bottom text.
 */
public class SpacerView extends View {
    public SpacerView(Context context) {
        super(context);
    }
}
