/*
 * Chooses either a cloud labeler or an on-device labeler and sends each frame to it. The two
 * create overloads keep one analyzer per (application key, setting) pair in static maps, so
 * repeated calls with equal settings return the same instance; the setting classes' equals and
 * hashCode decide which settings match. The local create also prepares and initializes the shared
 * on-device labeler singleton on every call, including when it returns a cached analyzer.
 * analyseFrame and asyncAnalyseFrame use the cloud labeler when it is set and otherwise the
 * on-device one; stop closes whichever labeler is present.
 */
package com.huawei.hms.mlsdk.classification;

import android.util.SparseArray;

import com.huawei.hms.common.Preconditions;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;
import com.huawei.hms.mlsdk.classification.internal.client.NativeCloudImageLabeler;
import com.huawei.hms.mlsdk.classification.internal.client.NativeOnDeviceImageLabeler;
import com.huawei.hms.mlsdk.classification.internal.client.RemoteOnDeviceImageLabeler;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResultTask;

public class MLImageClassificationAnalyzer extends MLAnalyzer<MLImageClassification> {
    /**
     * No method here removes entries from either map, so stop leaves the analyzer in the map. A
     * later create with an equal key returns that same instance.
     */
    public static Map<AppSettingHolder<MLLocalClassificationAnalyzerSetting>,
            MLImageClassificationAnalyzer> localClassificationMap = new HashMap<>();
    public static Map<AppSettingHolder<MLRemoteClassificationAnalyzerSetting>,
            MLImageClassificationAnalyzer> remoteClassificationMap = new HashMap<>();
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_REMOTE = 1;
    public final NativeCloudImageLabeler cloudImageLabeler;
    public final NativeOnDeviceImageLabeler onDeviceImageLabeler;
    @ImageClassificationType
    public final int type;

    @Retention(RetentionPolicy.CLASS)
    public @interface ImageClassificationType {
    }

    public MLImageClassificationAnalyzer(NativeOnDeviceImageLabeler onDeviceImageLabeler,
                                          NativeCloudImageLabeler cloudImageLabeler) {
        // At least one labeler is required. If both are passed, the cloud labeler decides the type
        // below and is also the one analyseFrame uses.
        Preconditions.checkArgument(onDeviceImageLabeler != null || cloudImageLabeler != null,
                "One of on-device, cloud or on-device AutoML image labeler should be set.");
        this.onDeviceImageLabeler = onDeviceImageLabeler;
        this.cloudImageLabeler = cloudImageLabeler;
        int analyzerType = TYPE_LOCAL;
        if (this.cloudImageLabeler != null) {
            analyzerType = TYPE_REMOTE;
        }
        this.type = analyzerType;
    }

    public static synchronized MLImageClassificationAnalyzer create(MLApplication application,
                                                                    MLLocalClassificationAnalyzerSetting setting) {
        MLImageClassificationAnalyzer analyzer;
        synchronized (MLImageClassificationAnalyzer.class) {
            AppSettingHolder<MLLocalClassificationAnalyzerSetting> settingHolder =
                    AppSettingHolder.create(application.getUniqueKey(), setting);
            analyzer = localClassificationMap.get(settingHolder);
            if (analyzer == null) {
                analyzer = new MLImageClassificationAnalyzer(
                        new NativeOnDeviceImageLabeler(application.getAppContext(), setting, application.toBundle()),
                        null);
                localClassificationMap.put(settingHolder, analyzer);
            }
            // This runs outside the null check. The shared on-device labeler is therefore prepared
            // and re-initialized with this setting's minimum possibility on every create call,
            // cache hits included.
            RemoteOnDeviceImageLabeler.getInstance().prepare(application.getAppContext());
            RemoteOnDeviceImageLabeler.getInstance().initialize(application.getAppContext(),
                    new ImageLabelerOptionsParcel(setting.getMinAcceptablePossibility(), application.toBundle()));
        }
        return analyzer;
    }

    public static synchronized MLImageClassificationAnalyzer create(MLApplication application,
                                                                    MLRemoteClassificationAnalyzerSetting setting) {
        MLImageClassificationAnalyzer analyzer;
        synchronized (MLImageClassificationAnalyzer.class) {
            AppSettingHolder<MLRemoteClassificationAnalyzerSetting> settingHolder =
                    AppSettingHolder.create(application.getUniqueKey(), setting);
            // Unlike the local path, nothing global is set up here; the cloud labeler needs only
            // the application and the setting.
            analyzer = remoteClassificationMap.get(settingHolder);
            if (analyzer == null) {
                analyzer = new MLImageClassificationAnalyzer(null,
                        new NativeCloudImageLabeler(application, setting));
                remoteClassificationMap.put(settingHolder, analyzer);
            }
        }
        return analyzer;
    }

    @Override
    public SparseArray<MLImageClassification> analyseFrame(MLFrame frame) {
        if (frame != null) {
            // The frame is initialized and converted for both paths, even though the cloud path
            // reads only its bitmap.
            frame.initialize();
            MLFrame mlFrame = frame.getFrame(false, true);
            if (this.cloudImageLabeler != null) {
                // The cloud labeler takes a Bitmap, not an MLFrame. Its synchronous call logs
                // failures and returns an empty array instead of throwing.
                return this.cloudImageLabeler.analyseFrame(frame.readBitmap());
            }
            if (this.onDeviceImageLabeler != null) {
                return this.onDeviceImageLabeler.analyseFrame(mlFrame);
            }
            throw new IllegalArgumentException("Missing analyzer");
        }
        throw new IllegalArgumentException("Missing frame.");
    }

    public ResultTask<List<MLImageClassification>> asyncAnalyseFrame(MLFrame frame) {
        if (frame != null) {
            frame.initialize();
            MLFrame mlFrame = frame.getFrame(false, true);
            if (this.cloudImageLabeler != null) {
                // Cloud errors here come back as a failed task carrying an MLException, whereas
                // the synchronous path above logs them and returns an empty result.
                return this.cloudImageLabeler.asyncAnalyseFrame(frame.readBitmap());
            }
            if (this.onDeviceImageLabeler != null) {
                return this.onDeviceImageLabeler.asyncAnalyseFrame(mlFrame);
            }
            throw new IllegalArgumentException("Missing analyzer");
        }
        throw new IllegalArgumentException("Missing frame.");
    }

    @ImageClassificationType
    public int getAnalyzerType() {
        return this.type;
    }

    /**
     * Closing the cloud labeler does nothing. Closing the on-device one releases the singleton
     * that every local analyzer made by create shares.
     */
    public void stop() {
        if (this.onDeviceImageLabeler != null) {
            this.onDeviceImageLabeler.close();
        }
        if (this.cloudImageLabeler != null) {
            this.cloudImageLabeler.close();
        }
    }
}
