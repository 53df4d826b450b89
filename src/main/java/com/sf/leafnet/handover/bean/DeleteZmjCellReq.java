/*
 * Plain mutable request object that pairs an organization code with the mother waybills to remove.
 * Both fields start as null until their setters are called.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request to remove mother waybills from a cell.
 */
public class DeleteZmjCellReq implements Serializable {

    private String orgCode;
    private List<String> momWaybillNoList;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public List<String> getMomWaybillNoList() {
        return momWaybillNoList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through this request.
     */
    public void setMomWaybillNoList(List<String> momWaybillNoList) {
        this.momWaybillNoList = momWaybillNoList;
    }
}
