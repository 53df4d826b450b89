/*
 * Lists switch key names for handover checks as string constants, each equal to its own field
 * name. ddsStowageCheckSwitch and packageToWarehouseSwitch set intValue to 1, and the rest use the
 * annotation default.
 */
package com.sf.basebiz.switchs;

import com.sf.leafnet.annotation.SwitchValue;

public interface HandoverSwitch {

    /**
     * 配载标箱校验开关
     */
    @SwitchValue
    String loadCheckDeptCodeSwitchV2 = "loadCheckDeptCodeSwitchV2";

    /**
     * 键盘使用开关
     */
    @SwitchValue(intValue = 1)
    String ddsStowageCheckSwitch = "ddsStowageCheckSwitch";

    /**
     * 轮循标箱不允许业务员使用关闭则允许使用
     *  turn/container/cyclic接口
     */
    @SwitchValue
    String cyclicContainerLimitSwitch="cyclicContainerLimitSwitch";

    /**
     * true:骑士配货接收快件，拒绝其他骑士的多装运单，false:无此限制
     */
    @SwitchValue
    String knightDisallowExtraWaybill = "knightDisallowExtraWaybill";
    /**
     * true:骑士配货接收笼车，没有其异常笼车，false:无此限制
     */
    @SwitchValue
    String knightDisallowExtraCage  = "knightDisallowExtraCage";

    /**
     * true:骑士配货接收容器，拒绝其他骑士的容器，false:无此限制
     */
    @SwitchValue
    String knightDisallowExtraBag = "knightDisallowExtraBag";
    /**
     * 包件转仓管控
     * 该开关开启时调用PHP接口
     * 关闭时快件跟容器都默认成功
     */
    @SwitchValue(intValue = 1)
    String packageToWarehouseSwitch = "packageToWarehouseSwitch";

}
