/*
 * Stand-in for the vendor's base SDK Objects helper (not served by any registry): called members only.
 */
package com.huawei.hms.common.util;

import java.util.Arrays;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
