/*
 * Stand-in for the vendor's label parcel, passed back by the on-device ML service: one label.
 */
package com.huawei.hms.ml.common.label;

public class ImageLabelParcel {
    public final String text;
    public final Float confidence;

    public ImageLabelParcel(String text, Float confidence) {
        this.text = text;
        this.confidence = confidence;
    }
}
