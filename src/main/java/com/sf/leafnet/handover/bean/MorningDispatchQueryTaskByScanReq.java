/*
 * Request holder that combines a task code with the operator, city and organization context of the
 * scan. Each field is set through its own setter, and none is read back here.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Query of a morning dispatch task by a scanned code.
 */
public class MorningDispatchQueryTaskByScanReq implements Serializable {

    private String taskCode;
    private String operateEmpCode;
    private String cityCode;
    private String orgCode;
    private int operateCodeType;

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * operateCodeType is a primitive int, so leaving it unset keeps it at 0.
     */
    public void setOperateCodeType(int operateCodeType) {
        this.operateCodeType = operateCodeType;
    }
}
