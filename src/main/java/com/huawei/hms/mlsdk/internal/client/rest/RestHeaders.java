/*
 * Builds the header map for a cloud request from the application setting.
 */
package com.huawei.hms.mlsdk.internal.client.rest;

import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of a cloud request.
 */
public final class RestHeaders {
    public static final class Builder {
        /**
         * build hands out this very map, not a copy.
         */
        private final Map<String, String> headers = new HashMap<>();

        /** appId, "Authorization: Bearer" with the API key, and X-Package-Name; absent values are empty. */
        public Builder addDefaults() {
            // MLApplication.initialize must have run first, since the setting comes from its
            // instance.
            MLApplicationSetting setting = MLApplication.getInstance().getAppSetting();
            headers.put("appId", valueOf(setting.appId));
            headers.put("Authorization", "Bearer " + valueOf(setting.apiKey));
            headers.put("X-Package-Name", valueOf(setting.packageName));
            return this;
        }

        public Map<String, String> build() {
            return headers;
        }

        private static String valueOf(String value) {
            // Null turns into an empty string, so no header value is ever null.
            return value == null ? "" : value;
        }
    }
}
