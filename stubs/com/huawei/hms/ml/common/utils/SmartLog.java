/*
 * Stand-in for the vendor's ML common logger (not served by any registry): writes to Android's log.
 */
package com.huawei.hms.ml.common.utils;

import android.util.Log;

public final class SmartLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i(String tag, String message, boolean sensitive) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
