/*
 * Holds the parameters of one vehicle-load check request: waybill and bag numbers to check, a
 * waybill-to-box map, and department, operator, line, vehicle, check-type and destination codes.
 * The list getters and most code getters turn null into an empty list or empty string, so callers
 * can use them without null checks. The map and the destination code are returned as stored.
 */
package com.sf.leafnet.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆装载校验请求参数实体类
 */
public class VehicleLoadRequestBean {
    /**
     * 要校验的运单号
     */
    private List<String> waybillNoList;
    /**
     * 运单号和箱号的映射
     */
    private Map<String, String> waybillNoToFoxNo;
    /**
     * 要校验的包裹号
     */
    private List<String> bagNoList;


    /**
     * 部门编号
     */
    private String deptCode;
    /**
     * 操作人
     */
    private String operateEmpCode;
    /**
     * 线路编码
     */
    private String lineCode;
    /**
     * 车辆编码
     */
    private String vehicleCode;

    /**
     * 校验类型
     */
    private String checkType;

    /**
     * 目的码
     */
    private String destZoneCode;

    public List<String> getWaybillNoList() {
        // The empty list made for a null field is new on each call and is not stored, so items
        // added to it are lost; call setWaybillNoList to keep a list.
        return waybillNoList == null ? new ArrayList<>() : waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public List<String> getBagNoList() {
        return bagNoList == null ? new ArrayList<>() : bagNoList;
    }

    public void setBagNoList(List<String> bagNoList) {
        this.bagNoList = bagNoList;
    }

    public String getDeptCode() {
        // Returns an empty string when unset; for example, a fresh request gives "" here but null
        // in toString, which reads the field directly.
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

    public String getLineCode() {
        return lineCode == null ? "" : lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getVehicleCode() {
        return vehicleCode == null ? "" : vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getCheckType() {
        return checkType == null ? "" : checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * The property name uses BoxNo while the field is waybillNoToFoxNo; unlike the list getters,
     * this returns null when unset.
     */
    public Map<String, String> getWaybillNoToBoxNo() {
        return waybillNoToFoxNo;
    }

    public void setWaybillNoToBoxNo(Map<String, String> waybillNoToFoxNo) {
        this.waybillNoToFoxNo = waybillNoToFoxNo;
    }

    /**
     * Returns null when unset, unlike the other code getters.
     */
    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    @Override
    public String toString() {
        // Reads fields directly, so unset values print as null rather than the empty defaults the
        // getters give.
        return "VehicleLoadRequestBean{"
                + "waybillNoList=" + waybillNoList
                + ", waybillNoToBoxNo=" + waybillNoToFoxNo
                + ", bagNoList=" + bagNoList
                + ", deptCode='" + deptCode + '\''
                + ", operateEmpCode='" + operateEmpCode + '\''
                + ", lineCode='" + lineCode + '\''
                + ", vehicleCode='" + vehicleCode + '\''
                + ", checkType='" + checkType + '\''
                + ", destZoneCode='" + destZoneCode + '\''
                + '}';
    }
}
