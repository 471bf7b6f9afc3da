/*
 * Holds the left, top, right and bottom edges of one found object's box; each stays 0 until set.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

/**
 * An object's box in the uploaded image's pixels.
 */
public class BoxResult {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
