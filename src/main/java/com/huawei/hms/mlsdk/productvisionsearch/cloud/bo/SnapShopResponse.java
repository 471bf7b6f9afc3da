/*
 * Top level of a product search answer: a code and a message, plus the list of found objects, each
 * null until set.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud.bo;

import java.util.List;

/**
 * The cloud product search response: code "0" on success, with the objects found.
 */
public class SnapShopResponse {
    public String code;
    public String message;
    public List<SnapShopResult> results;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SnapShopResult> getResults() {
        return results;
    }
}
