/*
 * Stand-in for the vendor's analytics logger (not served by any registry): c logs a debug line.
 */
package com.huawei.hianalytics.g;

import android.util.Log;

public class b {
    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}
