/*
 * Immutable label result holding a name, an identity string and a score that the constructor
 * clamps into [0, 1]. Equality and hashing both use all three fields, so two results with the same
 * label but different scores are not equal.
 */
package com.huawei.hms.mlsdk.classification;

import com.huawei.hms.common.util.Objects;

public class MLImageClassification {
    public final String classificationIdentity;

    public final String name;

    public final float possibility;

    public MLImageClassification(String classificationName, float possibility, String id) {
        this.name = classificationName;
        this.classificationIdentity = id;
        // Clamp the possibility into [0, 1]
        if (Float.compare(possibility, 0.0f) < 0) {
            // Float.compare orders -0.0f below 0.0f, so a negative zero is also stored here as
            // 0.0f.
            possibility = 0.0f;
        } else if (Float.compare(possibility, 1.0f) > 0) {
            // Float.compare ranks NaN above every value, including 1.0f, so a NaN score ends up
            // here and is stored as 1.0f.
            possibility = 1.0f;
        }
        this.possibility = possibility;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLImageClassification)) {
            return false;
        }
        MLImageClassification imgClassification = (MLImageClassification) obj;
        if (Objects.equal(this.classificationIdentity, imgClassification.getClassificationIdentity())
            && Objects.equal(this.name, imgClassification.getName())
            && Float.compare(this.possibility, imgClassification.getPossibility()) == 0) {
            return true;
        }
        return false;
    }

    public String getClassificationIdentity() {
        return this.classificationIdentity;
    }

    public String getName() {
        return this.name;
    }

    public float getPossibility() {
        return this.possibility;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.classificationIdentity, this.name, Float.valueOf(this.possibility));
    }
}
