/*
 * A ContentTextView that only stores three flags through setters; nothing in it reads them.
 */
package unnamed;

import android.content.Context;

/**
 * The title text. It remembers its flags: the new type, the layout info number and whether the
 * title was shortened.
 */
public class HeadTextView extends ContentTextView {
    public boolean newType;
    /**
     * Set only through setInfo; makeTextViews leaves it at 0.
     */
    public int info;
    public boolean needSmall;

    public HeadTextView(Context context) {
        super(context);
    }

    public void setType(boolean newType) {
        this.newType = newType;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public void setNeedSmall(boolean needSmall) {
        this.needSmall = needSmall;
    }
}
