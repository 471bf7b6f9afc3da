/*
 * Stand-in for the vendor's dynamic module loader, which finds a feature's implementation inside the
 * phone's ML service app. The one module installed here is the on-device labelling stand-in.
 */
package com.huawei.hms.feature.dynamic;

import android.content.Context;

import standin.OnDeviceLabelService;

public final class DynamicModule {
    public static final String IMAGE_LABEL = "huawei_module_mlkit_imagelabel";

    /** The module's delegate, or null when no such module is installed. */
    public static Object load(Context context, String moduleName) {
        return IMAGE_LABEL.equals(moduleName) ? new OnDeviceLabelService() : null;
    }
}
