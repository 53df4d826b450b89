package com.sf.basebiz.bean;

/**
 * Request that checks whether the operator is inside the electric fence of the org.
 */
public class JudgeElectricFenceReq {
    private String orgCode;
    private String barCoordinate;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getBarCoordinate() {
        return barCoordinate;
    }

    public void setBarCoordinate(String barCoordinate) {
        this.barCoordinate = barCoordinate;
    }
}
