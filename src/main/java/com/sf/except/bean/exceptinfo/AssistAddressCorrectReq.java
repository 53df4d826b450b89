/*
 * Request body that pairs one operation id with a list of waybill entries for an
 * address-correction assist.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

public class AssistAddressCorrectReq implements Serializable {
    private String operId;
    private List<WaybillListBeanReq> waybillList;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    /**
     * Returns the stored list reference unchanged, null if never set.
     */
    public List<WaybillListBeanReq> getWaybillList() {
        return waybillList;
    }

    public void setWaybillList(List<WaybillListBeanReq> waybillList) {
        this.waybillList = waybillList;
    }
}
