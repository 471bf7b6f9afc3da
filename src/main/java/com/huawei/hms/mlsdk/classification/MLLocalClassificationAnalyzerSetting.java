/*
 * Immutable on-device setting with a single value, the minimum possibility. It is built through
 * the nested Factory, which defaults the value to 0.5 and rejects values outside [0, 1]. equals
 * and hashCode on that value let the analyzer cache reuse one analyzer for equal settings.
 */
package com.huawei.hms.mlsdk.classification;

import com.huawei.hms.common.util.Objects;

public class MLLocalClassificationAnalyzerSetting {
    public final float possibility;

    private MLLocalClassificationAnalyzerSetting(float possibility) {
        this.possibility = possibility;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLLocalClassificationAnalyzerSetting)) {
            return false;
        }
        if (this.possibility == ((MLLocalClassificationAnalyzerSetting) obj).possibility) {
            return true;
        }
        return false;
    }

    public float getMinAcceptablePossibility() {
        return this.possibility;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Float.valueOf(this.possibility));
    }

    public static class Factory {
        public static final float DEFAULT_MIN_POSSIBILITY = 0.5f;
        public float possibility = DEFAULT_MIN_POSSIBILITY;

        public MLLocalClassificationAnalyzerSetting create() {
            return new MLLocalClassificationAnalyzerSetting(this.possibility);
        }

        public Factory setMinAcceptablePossibility(float possibility) {
            // The constructor is private, so this check and the 0.5 default are the only ways a
            // possibility enters a setting. Both bounds are inclusive: 0.0f and 1.0f pass, 1.01f
            // throws.
            if (possibility < 0.0f || possibility > 1.0f) {
                throw new IllegalArgumentException("Minimum possibility should be in range [0.0f, 1.0f].");
            }
            this.possibility = possibility;
            return this;
        }
    }
}
