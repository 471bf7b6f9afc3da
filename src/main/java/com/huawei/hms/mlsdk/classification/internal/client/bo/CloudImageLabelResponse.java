/*
 * Holds the label list of a cloud answer; responses stays null until something sets it.
 */
package com.huawei.hms.mlsdk.classification.internal.client.bo;

import java.util.List;

/**
 * The cloud label response.
 */
public class CloudImageLabelResponse {
    public List<LabelResult> responses;

    public List<LabelResult> getResponses() {
        return responses;
    }
}
