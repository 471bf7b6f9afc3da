/*
 * Holds one found object's type string, its BoxResult and the ProductResult list matched to it.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

import java.util.List;

/**
 * One object found: its type, its box in the uploaded image and the matching products.
 */
public class SnapShopResult {
    public String type;
    public BoxResult box;
    public List<ProductResult> products;

    public String getType() {
        return type;
    }

    public BoxResult getBox() {
        return box;
    }

    public List<ProductResult> getProducts() {
        return products;
    }
}
