/*
 * Builds a Retrofit instance per base URL; every instance shares one OkHttpClient and passes
 * bodies as plain strings.
 */
package com.huawei.hms.mlsdk.internal.client.rest;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the cloud services, sharing one HTTP client and sending and receiving
 * strings.
 */
public final class RestClientFactory {
    private static final RestClientFactory INSTANCE = new RestClientFactory();

    private final OkHttpClient httpClient = new OkHttpClient();

    public static RestClientFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Retrofit demands a base URL that ends in a slash, so one is added when missing: "a/b"
     * becomes "a/b/".
     */
    public Retrofit baseUrl(String url) {
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
