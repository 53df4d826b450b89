/*
 * Result of a virtual container lock, listing the virtual container contents and some summary
 * figures. The counters differ in type: count and status are ints that read 0 when never set,
 * while bag and waybill counts are strings that stay null and must be parsed before any
 * arithmetic.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class VirtualContainerLockRes {
    /**
     * 虚拟集包袋号
     */
    private List<VirtualContainerContent> buildVirtualContainerReqList;
    /**
     * 中转封车顺利
     */
    private int count;
    /**
     * An unset status reads as 0, which cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * 包件数
     */
    private String bagCount;
    /**
     * 运单数
     */
    private String waybillCount;

    public List<VirtualContainerContent> getBuildVirtualContainerReqList() {
        return buildVirtualContainerReqList;
    }

    public void setBuildVirtualContainerReqList(List<VirtualContainerContent> buildVirtualContainerReqList) {
        this.buildVirtualContainerReqList = buildVirtualContainerReqList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBagCount() {
        return bagCount;
    }

    public void setBagCount(String bagCount) {
        this.bagCount = bagCount;
    }

    public String getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(String waybillCount) {
        this.waybillCount = waybillCount;
    }
}
