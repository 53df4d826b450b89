/*
 * Holds one process-wide plan type string in a static field, which stays null until setPlanType is
 * first called.
 */
package com.sf.baseutils;

/**
 * 变量缓存类
 */

public class VariableCache {

    private static String sPlanType;

    public static String getPlanType() {
        return sPlanType;
    }

    public static void setPlanType(String planType) {
        sPlanType = planType;
    }
}
