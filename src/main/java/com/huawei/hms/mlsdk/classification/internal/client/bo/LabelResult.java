/*
 * Holds one label's description and score; unset, they stay null and 0.
 */
package com.huawei.hms.mlsdk.classification.internal.client.bo;

/**
 * One label of the cloud response.
 */
public class LabelResult {
    public String description;
    public float score;

    public String getDescription() {
        return description;
    }

    public float getScore() {
        return score;
    }
}
