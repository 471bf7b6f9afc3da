/*
 * Holds the four identity values, fixed at construction; RestHeaders and MLApplication.toBundle
 * read them to tell the services who is calling.
 */
package com.huawei.hms.mlsdk.common;

/**
 * The application's identity towards the ML services: app id, API key, package name and the
 * signing certificate's fingerprint.
 */
public class MLApplicationSetting {
    /**
     * No field is checked here, so any of them may be null.
     */
    public final String appId;
    public final String apiKey;
    public final String packageName;
    public final String certFingerprint;

    public MLApplicationSetting(String appId, String apiKey, String packageName, String certFingerprint) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }
}
