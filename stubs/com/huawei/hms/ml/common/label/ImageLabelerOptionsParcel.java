/*
 * Stand-in for the vendor's options parcel, handed to the on-device ML service: the lowest
 * confidence to keep and the application's bundle.
 */
package com.huawei.hms.ml.common.label;

import android.os.Bundle;

public class ImageLabelerOptionsParcel {
    public final float confidenceThreshold;
    public final Bundle bundle;

    public ImageLabelerOptionsParcel(float confidenceThreshold, Bundle bundle) {
        this.confidenceThreshold = confidenceThreshold;
        this.bundle = bundle;
    }
}
