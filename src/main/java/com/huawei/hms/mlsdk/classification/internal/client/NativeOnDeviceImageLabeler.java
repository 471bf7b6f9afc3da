/*
 * Runs on-device labeling through the shared RemoteOnDeviceImageLabeler singleton. The constructor
 * fixes the options, the minimum possibility and the app bundle. Each call converts the MLFrame to
 * a frame parcel, asks the singleton for labels, and wraps each one as an MLImageClassification
 * with an empty identity. close releases the singleton for this context.
 */
package com.huawei.hms.mlsdk.classification.internal.client;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;
import com.huawei.hms.mlsdk.classification.MLImageClassification;
import com.huawei.hms.mlsdk.classification.MLLocalClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AsyncTasks;
import unnamed.ResultTask;

public class NativeOnDeviceImageLabeler {
    public final Context mContext;
    public ImageLabelerOptionsParcel optionsParcel;

    public NativeOnDeviceImageLabeler(Context context, MLLocalClassificationAnalyzerSetting setting, Bundle bundle) {
        this.mContext = context;
        this.optionsParcel = new ImageLabelerOptionsParcel(setting.getMinAcceptablePossibility(), bundle);
    }

    /**
     * Copies size, format and quadrant rotation from the frame's property. It also copies the raw
     * bytes when a buffer exists, and the bitmap, so the parcel can carry both forms.
     */
    public static ImageLabelerFrameParcel convert(MLFrame frame) {
        ImageLabelerFrameParcel frameParcel = new ImageLabelerFrameParcel();
        MLFrame.Property property = frame.acquireProperty();
        frameParcel.width = property.getWidth();
        frameParcel.height = property.getHeight();
        frameParcel.format = property.getFormatType();
        frameParcel.rotation = property.getQuadrant();
        ByteBuffer byteBuffer = frame.getByteBuffer();
        if (byteBuffer != null) {
            // ByteBuffer.array returns the whole backing array, ignoring position and limit. It
            // throws for a direct or read-only buffer.
            frameParcel.bytes = byteBuffer.array();
        }
        frameParcel.bitmap = frame.readBitmap();
        return frameParcel;
    }

    private List<MLImageClassification> getClassifications(MLFrame frame) {
        // The options come from this instance, but the bundle is taken from
        // MLApplication.getInstance() at call time, not from the bundle passed to the constructor.
        List<ImageLabelParcel> labelParcels = RemoteOnDeviceImageLabeler.getInstance().detectWithBitmap(this.mContext, MLApplication.getInstance().toBundle(), convert(frame), this.optionsParcel);
        if (labelParcels == null) {
            // A null reply is treated as no labels, so callers never receive null.
            return new ArrayList<>();
        }
        List<MLImageClassification> imageResultList = new ArrayList<>();
        for (int i = 0; i < labelParcels.size(); i++) {
            ImageLabelParcel parcel = labelParcels.get(i);
            // No threshold filtering happens here, unlike the cloud path; the minimum possibility
            // is sent in the options parcel instead. The confidence is unboxed and then clamped
            // into [0, 1] by the constructor.
            imageResultList.add(new MLImageClassification(parcel.text, parcel.confidence.floatValue(), ""));
        }
        return imageResultList;
    }

    public SparseArray<MLImageClassification> analyseFrame(MLFrame frame) {
        SparseArray<MLImageClassification> results = new SparseArray<>();
        List<MLImageClassification> classificationList = getClassifications(frame);
        for (int i = 0; i < classificationList.size(); i++) {
            results.put(i, classificationList.get(i));
        }
        return results;
    }

    public ResultTask<List<MLImageClassification>> asyncAnalyseFrame(final MLFrame frame) {
        // Runs through runInBackground, whereas the cloud labeler's async path uses
        // runOnMainThread.
        return AsyncTasks.runInBackground(new Callable<List<MLImageClassification>>() {
            @Override
            public List<MLImageClassification> call() {
                return getClassifications(frame);
            }
        });
    }

    public void close() {
        // The singleton released here is the same one that every local analyzer created through
        // MLImageClassificationAnalyzer.create prepares and initializes.
        RemoteOnDeviceImageLabeler.getInstance().release(this.mContext);
    }
}
