/*
 * Carries what is submitted when a vehicle is unloaded: the scanned waybill and bag numbers, plus
 * department, operator, vehicle, box and client codes. Getters for the two lists and three of the
 * codes turn null into an empty value, so callers can iterate or concatenate without null checks.
 * boxNo and clientCode are returned exactly as stored.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆卸车提交结果参数
 */
public class VehicleUnloadRequestBean {

    private List<String> waybillNoList;
    private List<String> bagNoList;
    private String deptCode;
    private String operateEmpCode;
    private String vehicleCode;
    private String boxNo;
    private String clientCode;


    public List<String> getWaybillNoList() {
        // A null list yields a fresh empty ArrayList that is not stored, so anything added to the
        // returned list is lost; attach a list through setWaybillNoList instead.
        return waybillNoList == null ? new ArrayList<String>() : waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public List<String> getBagNoList() {
        return bagNoList == null ? new ArrayList<String>() : bagNoList;
    }

    public void setBagNoList(List<String> bagNoList) {
        this.bagNoList = bagNoList;
    }

    public String getDeptCode() {
        return deptCode == null ? "" : deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode == null ? "" : operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getVehicleCode() {
        return vehicleCode == null ? "" : vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset codes print as null rather than the empty strings
        // the getters give; the lists, box and client codes are not printed.
        return "VehicleUnloadRequestBean{" + ", deptCode='" + deptCode + '\'' + ", operateEmpCode='" + operateEmpCode + '\'' + ", vehicleCode='" + vehicleCode + '\'' + '}';
    }
}
