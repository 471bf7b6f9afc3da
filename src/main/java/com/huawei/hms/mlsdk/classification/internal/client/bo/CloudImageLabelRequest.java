/*
 * Holds the two values of one cloud label request, both fixed at construction.
 */
package com.huawei.hms.mlsdk.classification.internal.client.bo;

/**
 * The cloud label request: the JPEG in Base64 and how many labels to return.
 */
public class CloudImageLabelRequest {
    public final String imgBase64;
    public final int topNum;

    public CloudImageLabelRequest(String imgBase64, int topNum) {
        this.imgBase64 = imgBase64;
        this.topNum = topNum;
    }
}
