/*
 * Holds switch key names as string constants. Each constant's value equals its own field name, and
 * its @SwitchValue annotation gives intValue 1.
 */
package com.sf.basebiz.switchs;

import com.sf.leafnet.annotation.SwitchValue;

public interface BuildBagSwitch {

    /**
     * true:记录位置是关闭开关
     */
    @SwitchValue(intValue = 1)
    String location_service_open = "location_service_open";

    /**
     * 打包是否开启寄件任务生成
     */
    @SwitchValue(intValue = 1)
    String openBuildNew="openBuildNew";

}
