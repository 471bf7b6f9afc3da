/*
 * Stand-in for the interface that the phone's on-device ML service implements for image labelling.
 */
package com.huawei.hms.ml.common.label;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface IRemoteImageLabelerDelegate {
    /** 0 when the service is ready. */
    int initial(Context context, ImageLabelerOptionsParcel options);

    List<ImageLabelParcel> detect(Bundle bundle, ImageLabelerFrameParcel frame, ImageLabelerOptionsParcel options);

    int destroy();
}
