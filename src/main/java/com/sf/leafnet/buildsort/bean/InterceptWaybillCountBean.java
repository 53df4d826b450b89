/*
 * Holds three int counters of waiting intercepted waybills, each reading 0 until set. The class
 * implements Serializable without declaring a serialVersionUID, so Java computes one from the
 * class shape, and adding or changing fields changes that value.
 */
package com.sf.leafnet.buildsort.bean;

import java.io.Serializable;

/**
 * 待处理拦截运单数量
 */
public class InterceptWaybillCountBean implements Serializable {
    private int waitBuildBagCount; //待装包
    private int waitLoadVehicleCount; //待装车
    private int otherCount; //其它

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

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }
}
