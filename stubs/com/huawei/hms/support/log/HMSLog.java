/*
 * Stand-in for the vendor's HMS logging class (not served by any registry): writes to Android's log.
 */
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
