/*
 * Holds the return code of a failed request, null until set.
 */
package com.huawei.hms.mlsdk.internal.client.rest;

/**
 * The body of a failed cloud request.
 */
public class RestErrorResponse {
    public String retCode;

    public String getRetCode() {
        return retCode;
    }
}
