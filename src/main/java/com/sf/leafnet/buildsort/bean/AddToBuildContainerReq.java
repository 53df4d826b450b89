/*
 * Extends AddToContainerReq with a list of per-waybill entries; the setter keeps the caller's list
 * reference, so later changes to that list show through.
 */
package com.sf.leafnet.buildsort.bean;

import java.util.List;

public class AddToBuildContainerReq extends AddToContainerReq {
    private List<BuildContainerWaybillInfo> waybillInfoList;

    public List<BuildContainerWaybillInfo> getWaybillInfoList() {
        return waybillInfoList;
    }

    public void setWaybillInfoList(List<BuildContainerWaybillInfo> waybillInfoList) {
        this.waybillInfoList = waybillInfoList;
    }
}
