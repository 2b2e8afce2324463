package com.ibm.commerce.depchecker.common;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * @return the string, or "" for null
     */
    public static String safeString(String s) {
        return (s == null) ? "" : s;
    }
}
