/*
 * Adds one public flag to ColumnTextView; setNewType only stores it and triggers no redraw or
 * relayout.
 */
package unnamed;

import android.content.Context;

/**
 * The vertical type tag; newType tells which type it is shown in.
 */
public class TypeTagView extends ColumnTextView {
    public boolean newType;

    public TypeTagView(Context context) {
        super(context);
    }

    public void setNewType(boolean newType) {
        this.newType = newType;
    }
}
