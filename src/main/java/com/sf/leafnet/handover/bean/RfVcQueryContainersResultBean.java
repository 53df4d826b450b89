/*
 * Holds a query result for a vehicle: its bound containers, a cold-chain count, and its bound
 * cold-chain containers.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.RfAlContainerInfo;

import java.util.List;

public class RfVcQueryContainersResultBean {
    /**
     * 整车绑定集装器列表
     */
    List<RfAlContainerInfo> containerList;
    /**
     * 车上冷链标识
     */
    private Integer coldContainerCount;

    /**
     * 车辆绑定的冷链集装器列表
     */
    List<ColdContainerBean> coldContainerList;

    /**
     * containerList and coldContainerList have no access modifier, so other classes in this
     * package can reach them directly as well as through these accessors.
     */
    public List<RfAlContainerInfo> getContainerList() {
        return containerList;
    }

    public void setContainerList(List<RfAlContainerInfo> containerList) {
        this.containerList = containerList;
    }

    /**
     * Returns an Integer, so null means the payload had no value. Unboxing it to int without a
     * check throws NullPointerException.
     */
    public Integer getColdContainerCount() {
        return coldContainerCount;
    }

    public void setColdContainerCount(Integer coldContainerCount) {
        this.coldContainerCount = coldContainerCount;
    }

    public List<ColdContainerBean> getColdContainerList() {
        return coldContainerList;
    }

    public void setColdContainerList(List<ColdContainerBean> coldContainerList) {
        this.coldContainerList = coldContainerList;
    }
}
