/*
 * Holds the test-environment switch name, tagged with a SwitchValue int of 1.
 */
package com.sf.leafnet.annotation;

public interface SwitchName {
    /**
     * 测试环境标识，值固定testSwitch
     */
    @SwitchValue(intValue = 1)
    String testSwitch = "testSwitch";
}
