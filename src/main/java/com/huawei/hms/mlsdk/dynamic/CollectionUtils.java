/*
 * Treats null and empty collections alike, so callers need one test for both.
 */
package com.huawei.hms.mlsdk.dynamic;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
