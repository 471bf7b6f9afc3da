/*
 * Wraps one shared client for an image-labelling delegate loaded through DynamicModule. Calls run
 * in the order prepare, initialize, detectWithBitmap, release, and detectWithBitmap runs the first
 * two itself while initialed is false. All public methods synchronize on the one instance, so
 * loading, initialising, detecting and releasing never overlap. After release, the next detect
 * loads and initialises again.
 */
package com.huawei.hms.mlsdk.classification.internal.client;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.label.IRemoteImageLabelerDelegate;
import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;
import com.huawei.hms.ml.common.utils.SmartLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reaches the on-device ML service's image labeller, loaded as a dynamic module.
 */
public class RemoteOnDeviceImageLabeler {
    public static final String TAG = "RemoteOnDeviceImageLabeler";

    /**
     * Null until prepare loads it, and null again after release.
     */
    public IRemoteImageLabelerDelegate delegate;

    /**
     * True only after the delegate's initial returned 0; release clears it.
     */
    public boolean initialed = false;

    public static final class Holder {
        /**
         * Built when Holder is first touched, which is the first getInstance call.
         */
        public static final RemoteOnDeviceImageLabeler INSTANCE = new RemoteOnDeviceImageLabeler();
    }

    private RemoteOnDeviceImageLabeler() {
    }

    public static RemoteOnDeviceImageLabeler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Loads the service's delegate, once.
     */
    public synchronized void prepare(Context ctx) {
        if (delegate == null) {
            // If the load gives null, the next prepare tries again.
            delegate = (IRemoteImageLabelerDelegate) DynamicModule.load(ctx, DynamicModule.IMAGE_LABEL);
        }
    }

    /**
     * Returns -1 without a delegate or when the call throws, else the service's state; only 0 marks
     * the labeller initialised.
     */
    public synchronized int initialize(Context ctx, ImageLabelerOptionsParcel options) {
        if (delegate == null) {
            return -1;
        }
        try {
            int resultState = delegate.initial(ctx, options);
            // Any other state, such as 1, leaves initialed false, and that same value still goes
            // back to the caller.
            initialed = resultState == 0;
            return resultState;
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "initial Exception e: " + e);
        }
        return -1;
    }

    /**
     * An empty list when the service is missing, not initialised or fails.
     */
    public synchronized List<ImageLabelParcel> detectWithBitmap(Context ctx, Bundle extras,
            ImageLabelerFrameParcel frame, ImageLabelerOptionsParcel options) {
        if (!initialed) {
            prepare(ctx);
            initialize(ctx, options);
        }
        // Checked again because prepare or initialize may have failed; each later call retries
        // them.
        if (!initialed) {
            return new ArrayList<>();
        }
        try {
            return delegate.detect(extras, frame, options);
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "detect Exception e: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Destroys the service's labeller after a successful initialise and drops the delegate.
     */
    public synchronized void release(Context ctx) {
        if (initialed) {
            delegate.destroy();
            initialed = false;
        }
        delegate = null;
    }
}
