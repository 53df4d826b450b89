/*
 * Carries the inputs for moving waybills and bags from one vehicle code to another: the old and
 * new vehicle codes, department, operator, old and new line codes, and the demand ids. Callers
 * fill it through the setters and read it back through the getters. The three List getters and six
 * of the String getters turn a null field into an empty list or "", while getLineCodeNew,
 * getDestDeptCode and getOldDemandId pass null through. toString reports only the scalar fields,
 * read straight from the fields.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;
import java.util.List;

public class VehicleChangeRequestBean {
    private List<String> waybillNoList;
    private List<String> bagNoList;
    private String oldVehicleCode;
    private String newVehicleCode;
    private String deptCode;
    private String operateEmpCode;
    private String lineCode;
    private String lineCodeNew;
    private String demandId;
    private List<String> oldVehicleCodeList;//旧的单据号列表
    private String destDeptCode;//下一站网点编码
    private String oldDemandId;//旧的单据id

    /**
     * When the field is null, each call returns a new empty list that is not stored, so items
     * added to it are lost; call setWaybillNoList first if the list is to be filled in place.
     */
    public List<String> getWaybillNoList() {
        if (waybillNoList == null) {
            return new ArrayList<>();
        }
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public List<String> getBagNoList() {
        if (bagNoList == null) {
            return new ArrayList<>();
        }
        return bagNoList;
    }

    public void setBagNoList(List<String> bagNoList) {
        this.bagNoList = bagNoList;
    }

    public String getOldVehicleCode() {
        if (oldVehicleCode == null) {
            return "";
        }
        return oldVehicleCode;
    }

    public void setOldVehicleCode(String oldVehicleCode) {
        this.oldVehicleCode = oldVehicleCode;
    }

    public String getNewVehicleCode() {
        if (newVehicleCode == null) {
            return "";
        }
        return newVehicleCode;
    }

    public void setNewVehicleCode(String newVehicleCode) {
        this.newVehicleCode = newVehicleCode;
    }

    public String getDeptCode() {
        if (deptCode == null) {
            return "";
        }
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getOperateEmpCode() {
        if (operateEmpCode == null) {
            return "";
        }
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getLineCode() {
        if (lineCode == null) {
            return "";
        }
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    /**
     * Unlike getLineCode, this returns the field as is, so a request built without setLineCodeNew
     * yields null here.
     */
    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getDemandId() {
        if (demandId == null) {
            return "";
        }
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    /**
     * Follows the same null rule as getWaybillNoList: an unset list yields a fresh empty list that
     * is not stored.
     */
    public List<String> getOldVehicleCodeList() {
        if (oldVehicleCodeList == null) {
            return new ArrayList<>();
        }
        return oldVehicleCodeList;
    }

    public void setOldVehicleCodeList(List<String> oldVehicleCodeList) {
        this.oldVehicleCodeList = oldVehicleCodeList;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getOldDemandId() {
        return oldDemandId;

    }

    public void setOldDemandId(String oldDemandId) {
        this.oldDemandId = oldDemandId;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset values print as null even where the getters would
        // give ""; the three lists are not printed, so a logged request shows no waybill, bag or
        // old vehicle numbers.
        return "VehicleChangeRequestBean{" +
                ", oldVehicleCode='" + oldVehicleCode + '\'' +
                ", newVehicleCode='" + newVehicleCode + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", operateEmpCode='" + operateEmpCode + '\'' +
                ", lineCode='" + lineCode + '\'' +
                ", lineCodeNew='" + lineCodeNew + '\'' +
                ", demandId='" + demandId + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", oldDemandId='" + oldDemandId + '\'' +
                '}';
    }
}
