/*
 * Carries three int counts of intercepted waybills for an operating center: those awaiting bag
 * building, those awaiting vehicle loading, and all others. It is Serializable so it can be passed
 * as a whole, and each count reads 0 until set.
 */
package com.sf.leafnet.buildunit.bean;

import java.io.Serializable;

/**
 * 经营中心拦截运单数量类型
 */
public class InterceptWaybillCountBean implements Serializable {

    private int waitBuildBagCount; // 待建包
    private int waitLoadVehicleCount; // 待装车
    private int otherCount; // 其他拦截件

    public int getWaitBuildBagCount() {
        return waitBuildBagCount;
    }

    public void setWaitBuildBagCount(int waitBuildBagCount) {
        this.waitBuildBagCount = waitBuildBagCount;
    }

    public int getWaitLoadVehicleCount() {
        return waitLoadVehicleCount;
    }

    public void setWaitLoadVehicleCount(int waitLoadVehicleCount) {
        this.waitLoadVehicleCount = waitLoadVehicleCount;
    }

    public int getOtherCount() {
        return otherCount;
    }

    /**
     * No range check is made, so a negative count is stored as given.
     */
    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }
}
