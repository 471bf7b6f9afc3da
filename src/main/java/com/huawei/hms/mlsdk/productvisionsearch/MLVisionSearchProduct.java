/*
 * Describes one product matched to a detected object: its id, URL, custom content and matching
 * images. Its possibility is computed rather than stored. getPossibility returns the highest
 * possibility among the images, found with the nested comparator. The analyzer always sets a list
 * of images, which may be empty.
 */
package com.huawei.hms.mlsdk.productvisionsearch;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.mlsdk.dynamic.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 商品图像搜索结果
 *
 */
public class MLVisionSearchProduct {
    public List<MLVisionSearchProductImage> imageList;

    public String productId;

    public String productUrl;

    public String customContent;

    @KeepOriginal
    public MLVisionSearchProduct() {
        // Chains to the two-argument constructor with nulls, so all four fields start as null.
        this(null, null);
    }

    @KeepOriginal
    public MLVisionSearchProduct(String productId, List<MLVisionSearchProductImage> imageList) {
        // The URL and the custom content start as null.
        this(productId, imageList, null, null);
    }

    @KeepOriginal
    public MLVisionSearchProduct(String productId, List<MLVisionSearchProductImage> imageList, String productUrl,
            String customContent) {
        this.productId = productId;
        this.imageList = imageList;
        this.productUrl = productUrl;
        this.customContent = customContent;
    }

    @KeepOriginal
    public String getCustomContent() {
        return this.customContent;
    }

    @KeepOriginal
    public List<MLVisionSearchProductImage> getImageList() {
        return this.imageList;
    }

    @KeepOriginal
    public float getPossibility() {
        // An empty image list returns 0.0 here, because Collections.max would throw on an empty
        // collection.
        if (CollectionUtils.isEmpty(this.imageList)) {
            return 0.0f;
        }
        // Example: images with possibilities 0.4, 0.9 and 0.7 return 0.9.
        return ((MLVisionSearchProductImage) Collections.max(this.imageList, new PossibilityComparator()))
                .getPossibility();
    }

    @KeepOriginal
    public String getProductId() {
        return this.productId;
    }

    @KeepOriginal
    public String getProductUrl() {
        return this.productUrl;
    }

    @KeepOriginal
    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    @KeepOriginal
    public void setImageList(List<MLVisionSearchProductImage> imageList) {
        this.imageList = imageList;
    }

    @KeepOriginal
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @KeepOriginal
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * A raw Comparator. compare casts both arguments to MLVisionSearchProductImage, so it applies
     * only to lists of those. Float.compare sorts NaN above every number and -0.0 below 0.0.
     */
    public static final class PossibilityComparator implements Serializable, Comparator {
        public PossibilityComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return Float.compare(((MLVisionSearchProductImage) first).getPossibility(),
                    ((MLVisionSearchProductImage) second).getPossibility());
        }
    }
}
