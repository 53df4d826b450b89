/*
 * Holds a bag number with the operating department and employee codes, as plain Strings.
 */
package com.sf.leafnet.handover.bean;

public class TaskBagDestRequestBean {
    /**
     * operateEmpCode : 工号
     */

    private String bagNo;
    /**
     * No defaulting happens: unlike SealVehicleFinishReq, a null department is returned as null
     * rather than replaced by UserInfo.getOrgCode().
     */
    private String operateDeptCode;
    private String operateEmpCode;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOperateDeptCode() {
        return operateDeptCode;
    }

    public void setOperateDeptCode(String operateDeptCode) {
        this.operateDeptCode = operateDeptCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }
}
