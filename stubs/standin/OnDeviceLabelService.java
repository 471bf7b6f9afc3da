/*
 * Stand-in for the phone's on-device ML service (a host app): labels the frame's bitmap by colour
 * and keeps the labels at or above the options' threshold.
 */
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hms.ml.common.label.IRemoteImageLabelerDelegate;
import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unlike HMS ML Kit's on-device labeler, which names scenes and objects with a trained model,
 * initial and destroy here do nothing and return 0, and detect ignores the bundle.
 */
public class OnDeviceLabelService implements IRemoteImageLabelerDelegate {
    @Override
    public int initial(Context context, ImageLabelerOptionsParcel options) {
        return 0;
    }

    @Override
    public List<ImageLabelParcel> detect(Bundle bundle, ImageLabelerFrameParcel frame, ImageLabelerOptionsParcel options) {
        Bitmap bitmap = frame.bitmap;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        List<ImageLabelParcel> labels = new ArrayList<>();
        for (Map.Entry<String, Float> label : PixelLabels.label(pixels).entrySet()) {
            if (label.getValue() >= options.confidenceThreshold) {
                labels.add(new ImageLabelParcel(label.getKey(), label.getValue()));
            }
        }
        return labels;
    }

    @Override
    public int destroy() {
        return 0;
    }
}
