/*
 * Collects switch key names as string constants, and each value equals its own field name, so
 * callers look up a switch by that constant. Each field carries @SwitchValue: some set intValue to
 * 1, and the others use the annotation's default. The interface itself is marked @SwitchClass.
 */
package com.sf.basebiz.switchs;

import com.sf.leafnet.annotation.SwitchClass;
import com.sf.leafnet.annotation.SwitchValue;

/**
 * The two free-standing doc blocks inside divide the keys into a forced-feature group and a plain
 * group. They attach to nothing, and each field's own doc is the block right above it.
 */
@SwitchClass
public interface CommonSwitch {

    /**
     * 功能强制
     */

    /**
     * 整体集单/限时达转疑难件开始禁用
     */
    @SwitchValue(intValue = 1)
    String bigSmallTogetherSwitch = "bigSmallTogetherSwitch";

    /**
     * 7:00-10:30抽盲 最小件级别=G的禁揽收
     */
    @SwitchValue(intValue = 1)
    String weightFlatSwitch = "weightFlatSwitch";

    /**
     * 7:00-10:30抽盲 1+2件不让收
     */
    @SwitchValue(intValue = 1)
    String highValueToSpecialBuildSwitch = "highValueToSpecialBuildSwitch";


    /**
     * 是否开启不可取消功能
     */
    @SwitchValue
    String useBuildBag = "useBuildBag";


    /**
     * 是否启用笼车
     */
    @SwitchValue
    String useCage = "useCage";


    /**
     * 使用配货跟组织的关系，还是使用用户跟组织的关系
     */
    @SwitchValue
    String empListSourceSwitch = "empListSourceSwitch";
    /**
     * 是否开启全国今日收
     */
    @SwitchValue
    String todayReceive = "todayReceive";
    /**
     * 是否开启选月
     */
    @SwitchValue
    String combatSelectMonthSwitch = "combatSelectMonthSwitch";
    /**
     * 保留快件组件集包/解包出库  true：保留出库  false：保留退货
     */
    @SwitchValue(intValue = 1)
    String retentionOutWarehouseSwitch = "retentionOutWarehouseSwitch";
    /**
     * 校验台资信息管控
     */
    @SwitchValue
    String checkEmpAreaSwitch = "checkEmpAreaSwitch";

    //联网打印开关
    @SwitchValue(intValue=1)
    String cloudPrintSwitch ="cloudPrintSwitch";

    /**
     * 高级集单：待集单件拦截拒签
     */
    @SwitchValue(intValue = 1)
    String offlineTypeSwitch = "offlineTypeSwitch";
    /***
     * 强制使用普包接收：5*2=>普包接收
     */
    @SwitchValue(intValue = 1)
    String fiveTwoToNormalBagSwitch = "fiveTwoToNormalBagSwitch";
    /***
     * 强制使用五二标箱接收：普箱=>五二标箱
     */
    @SwitchValue(intValue = 1)
    String normalToFiveTwoBagSwitch = "normalToFiveTwoBagSwitch";

    /**
     * 普通开关
     */

    /**
     * 总开关(OpenSwitch=1：开启)
     */
    @SwitchValue(intValue = 1)
    String OpenSwitch = "OpenSwitch";

}
