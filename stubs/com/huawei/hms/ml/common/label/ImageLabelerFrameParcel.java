/*
 * Stand-in for the vendor's frame parcel, handed to the on-device ML service: the image to label.
 */
package com.huawei.hms.ml.common.label;

import android.graphics.Bitmap;

public class ImageLabelerFrameParcel {
    public int width;
    public int height;
    public int format;
    public int rotation;
    public byte[] bytes;
    public Bitmap bitmap;
}
