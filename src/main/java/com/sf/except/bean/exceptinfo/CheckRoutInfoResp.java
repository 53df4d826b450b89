/*
 * Serializable response holder for a route check: a route sync id plus area code, operation code
 * list, remark and a first marker, all strings. Most fields are public and also have getters and
 * setters, so callers may use either.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class CheckRoutInfoResp implements Serializable{
    /**
     * Holds "0"; nothing in this class reads it or compares it with first.
     */
    public static final String FIRST_ZERO = "0";
    private String routeSynId;
    public String areaCode;
    public String opCodeList;
    public String remark;
    public String first;

    public String getRouteSynId() {
        return routeSynId;
    }

    public void setRouteSynId(String routeSynId) {
        this.routeSynId = routeSynId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOpCodeList() {
        return opCodeList;
    }

    public void setOpCodeList(String opCodeList) {
        this.opCodeList = opCodeList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
