/*
 * Holds one product of a search hit: its id, URL, custom content and images, each null until set.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

import java.util.List;

/**
 * A matching product and its images.
 */
public class ProductResult {
    public String productId;
    public String productUrl;
    public String customContent;
    public List<ImageResult> images;

    public String getProductId() {
        return productId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getCustomContent() {
        return customContent;
    }

    public List<ImageResult> getImages() {
        return images;
    }
}
