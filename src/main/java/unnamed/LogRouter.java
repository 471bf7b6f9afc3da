/*
 * Sends error, info and warning logs to LogAdaptor when that class can be loaded, otherwise to
 * android.util.Log. The choice is made once per instance in the constructor and checked by every
 * logging method, each of which passes its tag, message and cause through unchanged.
 */
package unnamed;

import android.util.Log;

import com.huawei.appgallery.log.LogAdaptor;

public class LogRouter {
    /**
     * Shared instance, so the class lookup normally runs once.
     */
    public static final LogRouter INSTANCE = new LogRouter();

    public boolean logAdaptorAvailable;

    /**
     * Class.forName also initializes the class; only a ClassNotFoundException selects the
     * android.util.Log fallback.
     */
    public LogRouter() {
        try {
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            logAdaptorAvailable = true;
        } catch (ClassNotFoundException ignored) {
            logAdaptorAvailable = false;
        }
    }

    public void logError(String tag, String message) {
        // ServiceVerifyLog.INSTANCE is cast to LogAdaptor on each call.
        if (logAdaptorAvailable) {
            ((LogAdaptor) ServiceVerifyLog.INSTANCE).e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public void logErrorWithCause(String tag, String message, Throwable cause) {
        if (logAdaptorAvailable) {
            ((LogAdaptor) ServiceVerifyLog.INSTANCE).e(tag, message, cause);
        } else {
            Log.e(tag, message, cause);
        }
    }

    public void logInfo(String tag, String message) {
        if (logAdaptorAvailable) {
            ((LogAdaptor) ServiceVerifyLog.INSTANCE).i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public void logWarning(String tag, String message) {
        if (logAdaptorAvailable) {
            ((LogAdaptor) ServiceVerifyLog.INSTANCE).w(tag, message);
        } else {
            Log.w(tag, message);
        }
    }
}
