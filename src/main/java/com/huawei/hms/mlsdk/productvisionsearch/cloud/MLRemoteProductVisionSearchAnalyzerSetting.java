/*
 * Holds the options of a cloud product search, built through the nested Factory and fixed once
 * created. A caller fills a Factory with chained setters and calls create, which copies the
 * factory's current values. The same factory can then go on to build further settings without
 * changing those already made. Fingerprint verification is a plain boolean that starts false and
 * can only be switched on; the other options are objects or boxed values that stay null until set.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud;

import com.huawei.hms.common.util.Objects;

/**
 * What a product search asks for. It keys the analyzer cache, so every field takes part in equals
 * and hashCode. Settings left unset are sent as JSON null.
 */
public class MLRemoteProductVisionSearchAnalyzerSetting {
    public final String country;
    public final boolean enableFingerprintVerification;
    public final String productSetId;
    /**
     * Boxed so that an unset limit stays null rather than 0.
     */
    public final Integer largestNumOfReturns;
    public final Boolean enableBorderExtract;
    public final Integer classType;

    /**
     * Copies each value, so later Factory changes don't reach this setting.
     */
    private MLRemoteProductVisionSearchAnalyzerSetting(Factory factory) {
        this.country = factory.country;
        this.enableFingerprintVerification = factory.enableFingerprintVerification;
        this.productSetId = factory.productSetId;
        this.largestNumOfReturns = factory.largestNumOfReturns;
        this.enableBorderExtract = factory.enableBorderExtract;
        this.classType = factory.classType;
    }

    public String getCountry() {
        return country;
    }

    public boolean isEnableFingerprintVerification() {
        return enableFingerprintVerification;
    }

    public String getProductSetId() {
        return productSetId;
    }

    public Integer getLargestNumOfReturns() {
        return largestNumOfReturns;
    }

    public Boolean isEnableBorderExtract() {
        return enableBorderExtract;
    }

    public Integer getClassType() {
        return classType;
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since null is not an instance of any type.
        if (!(obj instanceof MLRemoteProductVisionSearchAnalyzerSetting)) {
            return false;
        }
        MLRemoteProductVisionSearchAnalyzerSetting other = (MLRemoteProductVisionSearchAnalyzerSetting) obj;
        return Objects.equal(country, other.country) && enableFingerprintVerification == other.enableFingerprintVerification
                && Objects.equal(productSetId, other.productSetId) && Objects.equal(largestNumOfReturns, other.largestNumOfReturns)
                && Objects.equal(enableBorderExtract, other.enableBorderExtract) && Objects.equal(classType, other.classType);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal settings give equal hashes and land in the
        // same cache slot.
        return Objects.hashCode(country, enableFingerprintVerification, productSetId, largestNumOfReturns,
                enableBorderExtract, classType);
    }

    public static class Factory {
        public String country;
        public boolean enableFingerprintVerification;
        public String productSetId;
        public Integer largestNumOfReturns;
        public Boolean enableBorderExtract;
        public Integer classType;

        /**
         * Each setter returns this factory so calls can chain, and a later call to the same setter
         * overwrites the earlier value.
         */
        public Factory setCountry(String country) {
            this.country = country;
            return this;
        }

        /**
         * Takes no argument: once switched on, the flag stays on for this factory.
         */
        public Factory enableFingerprintVerification() {
            this.enableFingerprintVerification = true;
            return this;
        }

        public Factory setProductSetId(String productSetId) {
            this.productSetId = productSetId;
            return this;
        }

        public Factory setLargestNumOfReturns(Integer largestNumOfReturns) {
            this.largestNumOfReturns = largestNumOfReturns;
            return this;
        }

        public Factory setBorderExtract(Boolean enableBorderExtract) {
            this.enableBorderExtract = enableBorderExtract;
            return this;
        }

        public Factory setClassType(Integer classType) {
            this.classType = classType;
            return this;
        }

        public MLRemoteProductVisionSearchAnalyzerSetting create() {
            return new MLRemoteProductVisionSearchAnalyzerSetting(this);
        }
    }
}
