/*
 * Keeps one process-wide record of the app context and its settings, replaced on each initialize
 * call.
 */
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.os.Bundle;

/**
 * The application that the analyzers work for. A caller sets it up once with initialize before
 * analysing; the analyzers and the request headers read it through getInstance.
 */
public class MLApplication {
    /**
     * Null until the first initialize, so getInstance returns null before then.
     */
    private static MLApplication instance;

    public final Context appContext;
    public final MLApplicationSetting appSetting;

    private MLApplication(Context appContext, MLApplicationSetting appSetting) {
        this.appContext = appContext;
        this.appSetting = appSetting;
    }

    public static synchronized MLApplication initialize(Context context, MLApplicationSetting setting) {
        // The application context is kept rather than the given one, so an Activity passed in is
        // not held.
        instance = new MLApplication(context.getApplicationContext(), setting);
        return instance;
    }

    public static synchronized MLApplication getInstance() {
        return instance;
    }

    /** The key that analyzer caches use for this application. */
    public String getUniqueKey() {
        // Package and app id joined by a slash: package p and app id 7 give "p/7".
        return appSetting.packageName + "/" + appSetting.appId;
    }

    public Context getAppContext() {
        return appContext;
    }

    public MLApplicationSetting getAppSetting() {
        return appSetting;
    }

    /** The identity as the on-device service receives it. */
    public Bundle toBundle() {
        // Each value is stored under a fixed key; a null setting goes in as a null string.
        Bundle bundle = new Bundle();
        bundle.putString("appid", appSetting.appId);
        bundle.putString("packagename", appSetting.packageName);
        bundle.putString("certfingerprint", appSetting.certFingerprint);
        return bundle;
    }
}
