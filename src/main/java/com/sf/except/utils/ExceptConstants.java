/*
 * Holds one shared key string, handoverRedSwitch, whose value is its name.
 */
package com.sf.except.utils;

public interface ExceptConstants {

    String handoverRedSwitch = "handoverRedSwitch";

}
