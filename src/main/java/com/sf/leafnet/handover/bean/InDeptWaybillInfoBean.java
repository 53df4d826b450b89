package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of an arrival check: the accepted waybills and the refused ones.
 */
public class InDeptWaybillInfoBean implements Serializable {

    private List<String> waybillNoList;
    private List<ForbidInDeptWaybillInfo> forbidInDeptWaybillInfoList;

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public List<ForbidInDeptWaybillInfo> getForbidInDeptWaybillInfoList() {
        return forbidInDeptWaybillInfoList;
    }
}
