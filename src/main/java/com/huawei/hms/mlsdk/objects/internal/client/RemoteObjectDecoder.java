/*
 * Runs object detection through a dynamically loaded delegate, behind a single shared instance of
 * this class. prepare() initializes the creator and asks for a download if one is needed. detect()
 * checks availability and calls initial() once, lazily. It then converts the MLFrame into a frame
 * parcel and hands it to the delegate's detect. The initialed flag is shared by detect, initial
 * and release, and the methods that read or write it are all synchronized on the instance.
 * release() destroys the delegate only after a successful initialization, then clears the flag so
 * the next detect initializes again.
 */
package com.huawei.hms.mlsdk.objects.internal.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.common.Preconditions;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.object.IRemoteObjectDecoderDelegate;
import com.huawei.hms.ml.common.object.ObjectDetectorFrameParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.mlvision.RemoteObjectCreator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provide function for Obj detection use.
 */
public class RemoteObjectDecoder {
    public static final String TAG = "RemoteObjectDecoder";

    /**
     * lock.
     */
    public static volatile Object lock = new Object();

    /**
     * Initiate state
     */
    public boolean initialed = false;

    /**
     * Class initialization of Holder runs once, on the first getInstance() call, so every caller
     * gets this same instance.
     */
    public static final class Holder {
        public static final RemoteObjectDecoder INSTANCE = new RemoteObjectDecoder();
    }

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private RemoteObjectDecoder() {
    }

    /**
     * converter from obj frame to bean
     * @param frame
     * @return
     */
    public static ObjectDetectorFrameParcel convert(MLFrame frame, ObjectDetectorOptionsParcel options) {
        Bitmap bitmap = frame.readBitmap();
        ByteBuffer buffer = frame.getByteBuffer();
        // Precondition: the frame must carry a bitmap, a byte buffer or both. Otherwise checkState
        // throws before any parcel is built.
        Preconditions.checkState(bitmap != null || buffer != null, "bitmap and byteBuffer can't be empty at the same "
                + "time");

        MLFrame.Property property = frame.acquireProperty();

        // Width, height, rotation quadrant and format come from the frame's property, not from the
        // bitmap. buffer.array() hands over the buffer's backing array, so the buffer must be
        // array-backed.
        ObjectDetectorFrameParcel frameParcel = new ObjectDetectorFrameParcel.Builder()
                .setBytes(buffer == null ? null : buffer.array())
                .setBitmap(bitmap)
                .setWidth(property.getWidth())
                .setHeight(property.getHeight())
                .setRotation(property.getQuadrant())
                .setFormat(property.getFormatType())
                .build();
        return frameParcel;
    }

    /**
     * Gets instance
     *
     * @return
     */
    public static RemoteObjectDecoder getInstance() {
        return Holder.INSTANCE;
    }


    /*
     *
     * Check whether it is available
     *
     * @param ctx Context
     * @return {@code true} if it is available,or {@code false} if it is not available.
     */
    private boolean isAvailable(Context ctx) {
        return AvailableAdapterManager.getInstance().isAvailable(ctx, RemoteObjectCreator.getInstance());
    }

    /**
     * Download DT components
     *
     * @param ctx Context
     */
    private void notifyDownloadIfNeeded(Context ctx) {
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(ctx, RemoteObjectCreator.getInstance());
    }

    /**
     * 销毁对象
     *
     * @return
     */
    public synchronized int destroy(Context ctx) {
        // Returns -1 when no delegate is loaded or the remote call throws. Otherwise it returns
        // whatever the delegate's destroy returns.
        final IInterface delegate = RemoteObjectCreator.getInstance().getDynamicDelegate();
        if (null == delegate) {
            return -1;
        }

        try {
            IRemoteObjectDecoderDelegate remoteObjectDecoderDelegate = (IRemoteObjectDecoderDelegate) delegate;
            return remoteObjectDecoderDelegate.destroy();
        } catch (Exception e) {
            SmartLog.d(TAG, "destroy Exception e: " + e);
        } catch (Throwable  e) {
            SmartLog.d(TAG, "destroy Throwable e: " + e);
        }
        return -1;
    }

    /**
     * detection
     *
     * @param ctx     Context
     * @param extrars Remote call parameter Bundle
     * @param options Detection configuration parameters
     * @return Detection result List
     */
    public synchronized List<ObjectDetectorParcel> detect(Context ctx, Bundle extrars, MLFrame frame, ObjectDetectorOptionsParcel options) {
        // Every early exit and every caught failure returns this empty list, so an empty result
        // can also mean unavailable, uninitialized or failed.
        List<ObjectDetectorParcel> objectDetectorParcelList = new ArrayList<>();
        if (!isAvailable(ctx)) {
            return objectDetectorParcelList;
        }

        // Lazy initialization. initial() itself sets the flag only on 0, but here any non-negative
        // result counts. For example, a result of 1 marks the decoder initialized.
        if (!initialed) {
            final int resultState = initial(ctx, options);
            if (resultState >= 0) {
                initialed = true;
            }
        }

        // A negative initialization result ends the call with an empty list, and the next detect
        // tries to initialize again.
        if (!initialed) {
            return objectDetectorParcelList;
        }

        final IInterface delegate = RemoteObjectCreator.getInstance().getDynamicDelegate();
        if (null == delegate) {
            return objectDetectorParcelList;
        }
        try {
            final IRemoteObjectDecoderDelegate remoteObjectDecoderDelegate = (IRemoteObjectDecoderDelegate) delegate;
            // The conversion runs inside the try block. A frame with neither bitmap nor buffer
            // therefore ends as a logged exception and an empty list; it does not reach the
            // caller.
            ObjectDetectorFrameParcel objectDetectorFrameParcel = convert(frame, options);
            objectDetectorParcelList = remoteObjectDecoderDelegate.detect(extrars, objectDetectorFrameParcel, options);
        } catch (Exception e) {
            SmartLog.d(TAG, "detect Exception  e: " + e);
        }
        return objectDetectorParcelList;
    }

    /**
     * Initialization
     *
     * @param ctx     Context
     * @param options Detection configuration parameters
     * @return Initialization result
     */
    public synchronized int initial(Context ctx, ObjectDetectorOptionsParcel options) {
        // Initializes the delegate with the dynamic context from the creator, wrapped by
        // ObjectWrapper, not with ctx. Returns -1 when there is no delegate or anything is thrown;
        // otherwise it returns the delegate's own status.
        IInitializer remoteObjectCreator = RemoteObjectCreator.getInstance();
        final IInterface delegate = remoteObjectCreator.getDynamicDelegate();
        if (null == delegate) {
            return -1;
        }

        try {
            Context dynamicCtx = remoteObjectCreator.getDynamicContext();
            final IRemoteObjectDecoderDelegate remoteObjectDecoderDelegate = (IRemoteObjectDecoderDelegate) delegate;
            final int resultState = remoteObjectDecoderDelegate.initial(ObjectWrapper.wrap(dynamicCtx), options);
            if (resultState == 0) {
                initialed = true;
            }
            return resultState;
        } catch (Exception e) {
            SmartLog.d(TAG, "initial Exception e: " + e);
        } catch (Throwable e) {
            SmartLog.d(TAG, "initial Throwable e: " + e);
        }
        return -1;
    }


    /**
     * Initializes the creator that detect, initial and destroy read the delegate from. It then
     * lets the adapter manager start a download if needed.
     */
    public synchronized void prepare(Context ctx) {
        RemoteObjectCreator.getInstance().initial(ctx);
        notifyDownloadIfNeeded(ctx);
    }

    /**
     * Destroy Remote Decoder
     */
    public synchronized void release(Context ctx) {
        // The flag is cleared even when destroy returns -1, so a later detect initializes again.
        if (initialed) {
            destroy(ctx);
            initialed = false;
        }
        // The adapter manager and the creator are released on every call, whether or not the
        // decoder was initialized.
        AvailableAdapterManager.getInstance().release(ctx);
        RemoteObjectCreator.getInstance().release();
    }


}
