package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable group of a main waybill number, its child waybill numbers and a big-customer flag.
 * Unlike QueryResultBean's nested grouping, these getters return null instead of empty values when
 * unset.
 */
public class SubWaybillInfo implements Serializable {

    private boolean isBigCus;

    private String waybillNo;

    private List<String> subWaybillNos;

    public boolean isBigCus() {
        return isBigCus;
    }

    public void setBigCus(boolean bigCus) {
        isBigCus = bigCus;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<String> getSubWaybillNos() {
        return subWaybillNos;
    }

    public void setSubWaybillNos(List<String> subWaybillNos) {
        this.subWaybillNos = subWaybillNos;
    }
}
