/*
 * Stand-in for the vendor's ML common image helper (not served by any registry): called members only.
 */
package com.huawei.hms.ml.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageConvertUtils {
    /** The bitmap as JPEG bytes at the given quality. */
    public static byte[] bitmap2Jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
