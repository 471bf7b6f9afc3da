/*
 * Stand-in for the support library's VectorDrawableCompat, which only Google's repository serves.
 * CommonUtils.loadDrawableBitmap only tests drawables against the type.
 */
package android.support.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Abstract and without members here, unlike the support library's concrete class, which inflates
 * vector drawables.
 */
public abstract class VectorDrawableCompat extends Drawable {
}
