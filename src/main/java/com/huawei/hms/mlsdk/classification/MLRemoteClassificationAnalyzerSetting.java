/*
 * Immutable cloud setting with three values: the minimum possibility used to filter returned
 * labels, the largest number of returns sent with each request, and a flag that makes asynchronous
 * requests require a certificate fingerprint. Instances come only from the nested Factory. equals
 * and hashCode cover all three fields, so the analyzer cache treats settings that differ in any
 * one of them as separate keys.
 */
package com.huawei.hms.mlsdk.classification;

import com.huawei.hms.common.util.Objects;

public class MLRemoteClassificationAnalyzerSetting {

    public final boolean isEnableFingerprintVerification;

    public final int maxResults;

    public final float possibility;

    private MLRemoteClassificationAnalyzerSetting(float possibility, boolean isEnableFingerprintVerification,
                                                  int maxResults) {
        this.possibility = possibility;
        this.isEnableFingerprintVerification = isEnableFingerprintVerification;
        this.maxResults = maxResults;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLRemoteClassificationAnalyzerSetting)) {
            return false;
        }
        MLRemoteClassificationAnalyzerSetting remoteClassificationAnalyzerSetting =
                (MLRemoteClassificationAnalyzerSetting) obj;
        // Float.compare treats floats as equal exactly when their boxed forms are equal, which
        // keeps equality consistent with hashCode hashing Float.valueOf.
        if (Float.compare(this.possibility, remoteClassificationAnalyzerSetting.possibility) != 0
                || this.isEnableFingerprintVerification != remoteClassificationAnalyzerSetting.isEnableFingerprintVerification
                || this.maxResults != remoteClassificationAnalyzerSetting.maxResults) {
            return false;
        }
        return true;
    }

    public int getLargestNumOfReturns() {
        return this.maxResults;
    }

    public float getMinAcceptablePossibility() {
        return this.possibility;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Float.valueOf(this.possibility), Boolean.valueOf(this.isEnableFingerprintVerification),
                Integer.valueOf(this.maxResults));
    }

    public boolean isEnableFingerprintVerification() {
        return this.isEnableFingerprintVerification;
    }

    public static class Factory {
        public static final float DEFAULT_MIN_POSSIBILITY = 0.5f;
        /**
         * 0 is the default sent in each request. setLargestNumOfReturns does no range check, so
         * whatever int it is given goes into the request body as it is.
         */
        public int maxResults = 0;
        public boolean isEnableFingerprintVerification = false;
        public float possibility = DEFAULT_MIN_POSSIBILITY;

        public MLRemoteClassificationAnalyzerSetting create() {
            return new MLRemoteClassificationAnalyzerSetting(this.possibility, this.isEnableFingerprintVerification,
                    this.maxResults);
        }

        /**
         * No Factory method switches the flag back off.
         */
        public Factory enableFingerprintVerification() {
            this.isEnableFingerprintVerification = true;
            return this;
        }

        public Factory setLargestNumOfReturns(int maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        public Factory setMinAcceptablePossibility(float possibility) {
            // The bounds are inclusive, as in the local setting: 0.0f and 1.0f are accepted, -0.1f
            // throws.
            if (possibility < 0.0f || possibility > 1.0f) {
                throw new IllegalArgumentException("Minimum possibility should be in range [0.0f, 1.0f].");
            }
            this.possibility = possibility;
            return this;
        }
    }
}
