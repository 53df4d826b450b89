/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package com.sf.leafnet.utils;

public class AppUpdaterUtils {
    public static void initAppUpdateTag(){
    }
}
