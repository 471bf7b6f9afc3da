/*
 * Holds one detected object from a product search: its type, its bounding rectangle and the
 * products matched to it. The analyzer fills it through the no-argument constructor and the
 * setters. The getters return the stored references as they are, without copies or null checks.
 */
package com.huawei.hms.mlsdk.productvisionsearch;

import android.graphics.Rect;

import com.huawei.hms.ml.common.utils.KeepOriginal;

import java.util.List;

/**
 * 目标物体及其搜索结果
 *
 */
public class MLProductVisionSearch {
    /**
     * In the analyzer's results this is in the original image's coordinates, because the service's
     * box is multiplied back by the downscale factor. It is an empty Rect when the service sent no
     * box.
     */
    public Rect border;

    public List<MLVisionSearchProduct> productList;

    public String type;

    @KeepOriginal
    public MLProductVisionSearch() {
    }

    @KeepOriginal
    public MLProductVisionSearch(String type, Rect border, List<MLVisionSearchProduct> productList) {
        this.type = type;
        this.border = border;
        this.productList = productList;
    }

    @KeepOriginal
    public Rect getBorder() {
        return this.border;
    }

    @KeepOriginal
    public List<MLVisionSearchProduct> getProductList() {
        return this.productList;
    }

    @KeepOriginal
    public String getType() {
        return this.type;
    }

    @KeepOriginal
    public void setBorder(Rect border) {
        this.border = border;
    }

    @KeepOriginal
    public void setProductList(List<MLVisionSearchProduct> productList) {
        this.productList = productList;
    }

    @KeepOriginal
    public void setType(String type) {
        this.type = type;
    }
}
