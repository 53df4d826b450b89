/*
 * Holds the key under which a jump intent is passed between components.
 */
package com.sf.baseutils.plugin;

/**
 * intent 跳转工具类
 */

public class IntentUtils {

    public static final String JUMPINTENT = "jumpIntent";

}
