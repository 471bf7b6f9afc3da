/*
 * Pairs an application key with an analyzer setting so the pair can key a cache; create is the
 * only way to build one.
 */
package com.huawei.hms.mlsdk.common;

import com.huawei.hms.common.util.Objects;

/**
 * Cache key of an analyzer: the application key and the analyzer's setting.
 */
public final class AppSettingHolder<T> {
    public final String appKey;
    public final T setting;

    private AppSettingHolder(String appKey, T setting) {
        this.appKey = appKey;
        this.setting = setting;
    }

    public static <T> AppSettingHolder<T> create(String appKey, T setting) {
        return new AppSettingHolder<>(appKey, setting);
    }

    /**
     * Equal only when both the key and the setting are equal, so the setting type needs its own
     * equals and hashCode; hashCode below uses the same two fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppSettingHolder)) {
            return false;
        }
        AppSettingHolder<?> other = (AppSettingHolder<?>) obj;
        return Objects.equal(appKey, other.appKey) && Objects.equal(setting, other.setting);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(appKey, setting);
    }
}
