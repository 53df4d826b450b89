/*
 * Declares one annotated switch constant, testSwitch, whose value is "test".
 */
package com.sf.leafnet;

import com.sf.leafnet.annotation.SwitchClass;
import com.sf.leafnet.annotation.SwitchValue;

@SwitchClass
public interface TestSwitch {
    @SwitchValue
    String testSwitch="test";
}
