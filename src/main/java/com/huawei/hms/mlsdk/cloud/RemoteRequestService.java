/*
 * Declares the one Retrofit call used for cloud requests: a POST whose headers and string body
 * come from the caller.
 */
package com.huawei.hms.mlsdk.cloud;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The cloud ML service: one JSON request posted to the given path.
 */
public interface RemoteRequestService {
    @POST
    Call<String> detect(@Url String url, @HeaderMap Map<String, String> headers, @Body String body);
}
