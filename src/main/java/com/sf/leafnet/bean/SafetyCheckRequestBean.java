package com.sf.leafnet.bean;

import java.util.List;

/**
 * Body of checkup/check: the waybills a security check releases ("0"), reports as irregular ("1")
 * or as contraband ("2"), or a box check ("3"), with the operator who did it.
 */
public class SafetyCheckRequestBean {

    private String cityCode;
    private String operateEmpCode;
    private String type;
    private String deptCode;
    private List<String> waybillNos;
    private String barVersion;
    private String contentMatched;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public void setBarVersion(String barVersion) {
        this.barVersion = barVersion;
    }

    public void setContentMatched(String contentMatched) {
        this.contentMatched = contentMatched;
    }
}
