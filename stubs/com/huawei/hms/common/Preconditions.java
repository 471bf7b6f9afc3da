/*
 * Stand-in for the vendor's base SDK Preconditions (not served by any registry): called members only.
 */
package com.huawei.hms.common;

public final class Preconditions {
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
