/*
 * One image that matched a searched product, holding the image id, the owning product's id and a
 * match possibility. The analyzer copies the product id into each image.
 * MLVisionSearchProduct.getPossibility takes the largest possibility among a product's images.
 */
package com.huawei.hms.mlsdk.productvisionsearch;

import com.huawei.hms.ml.common.utils.KeepOriginal;

/**
 * 图像信息
 *
 */
public class MLVisionSearchProductImage {
    public String imageId;

    /**
     * Taken from the service as sent. No range is enforced here.
     */
    public float possibility;

    public String productId;

    @KeepOriginal
    public MLVisionSearchProductImage() {
    }

    @KeepOriginal
    public MLVisionSearchProductImage(String productId, String imageId, float possibility) {
        this.productId = productId;
        this.imageId = imageId;
        this.possibility = possibility;
    }

    @KeepOriginal
    public String getImageId() {
        return this.imageId;
    }

    @KeepOriginal
    public float getPossibility() {
        return this.possibility;
    }

    @KeepOriginal
    public String getProductId() {
        return this.productId;
    }

    @KeepOriginal
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @KeepOriginal
    public void setPossibility(float possibility) {
        this.possibility = possibility;
    }

    @KeepOriginal
    public void setProductId(String productId) {
        this.productId = productId;
    }
}
