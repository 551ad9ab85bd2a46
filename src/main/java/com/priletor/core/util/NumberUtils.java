/*
 * Lenient string-to-int conversion that never throws.
 */
package com.priletor.core.util;

public class NumberUtils {

    /**
     * Parses a decimal int; null or not a number gives 0.
     */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Trims first, so " 42 " gives 42; "4.2" or a value past int range throws inside and
            // gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
