/*
 * Destination choice for building a cage: a destination organisation, a cage remark, the waybill
 * destination and a checked flag. It implements Serializable so it can be passed through Java
 * serialization.
 */
package com.sf.leafnet.buildunit.bean;

import java.io.Serializable;

public class CageBuildDestBean implements Serializable {

    private String destOrgCode;
    private String cageRemark;
    private String waybillDest;
    /**
     * Because the field is named isCheck, the accessors are isCheck() and setCheck(). It starts as
     * false until it is set.
     */
    private boolean isCheck = false;

    public String getDestOrgCode() {
        return destOrgCode;
    }

    public void setDestOrgCode(String destOrgCode) {
        this.destOrgCode = destOrgCode;
    }

    public String getCageRemark() {
        return cageRemark;
    }

    public void setCageRemark(String cageRemark) {
        this.cageRemark = cageRemark;
    }

    public String getWaybillDest() {
        return waybillDest;
    }

    public void setWaybillDest(String waybillDest) {
        this.waybillDest = waybillDest;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
