/*
 * Static text helper; the private constructor keeps it from being instantiated.
 */
package com.sf.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
