/*
 * Holds an image id and its possibility; unset, they stay null and 0.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

/**
 * One image of a product and how likely it matches.
 */
public class ImageResult {
    public String imageId;
    public float possibility;

    public String getImageId() {
        return imageId;
    }

    public float getPossibility() {
        return possibility;
    }
}
