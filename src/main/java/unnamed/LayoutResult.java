/*
 * Plain mutable carrier with public fields and no logic; a builder fills it and the caller reads
 * it straight after the call.
 */
package unnamed;

import android.widget.RelativeLayout;

/**
 * What a lock-screen builder hands back: the text block, where to place it, and the optional
 * gradient mask with its height and colour. layout is null when the title or content was empty.
 */
public class LayoutResult {
    public RelativeLayout layout;
    public int offsetX;
    public int offsetY;
    public int maskHeight;
    public MaskAlphaView maskView;
    public int shadowColor;
}
