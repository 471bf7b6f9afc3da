/*
 * Stand-in for the vendor's service-address lookup: the cloud ML service's URL comes from the system
 * property "mlsdk.cloud.url" (the example and tests point it at the loopback stand-in).
 */
package com.huawei.hms.ml.grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsClient;

import java.util.ArrayList;
import java.util.List;

public final class GrsUtils {
    public static final String URL_PROPERTY = "mlsdk.cloud.url";

    public static List<String> getUrls(Context context, boolean isTts) {
        List<String> urls = new ArrayList<>();
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            urls.add(url);
        }
        return urls;
    }

    /** No client without a country. */
    public static GrsClient initGrsVisionSearchClientWithCountry(Context context, String country) {
        return country == null || country.isEmpty() ? null : new GrsClient(country);
    }

    public static List<String> getVisionSearchUrls(GrsClient client) {
        return getUrls(null, false);
    }

    /** Puts "https://" before each address that has no scheme. */
    public static List<String> addHttpsHeaders(List<String> urls) {
        List<String> result = new ArrayList<>();
        for (String url : urls) {
            result.add(url.contains("://") ? url : "https://" + url);
        }
        return result;
    }
}
