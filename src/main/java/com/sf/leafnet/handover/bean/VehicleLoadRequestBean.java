/*
 * Holds the request parameters for a load scan: the scanned waybill and bag numbers, a
 * waybill-to-box map, and the department, operator, line, vehicle, empty-check type and
 * destination zone. The list getters and five of the String getters replace null with an empty
 * list or "", while getWaybillNoToBoxNo and getDestZoneCode return the field as set. toString
 * prints every field directly, so unset values appear as null.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 装车扫描接口请求参数
 */
public class VehicleLoadRequestBean {

    private List<String> waybillNoList;
    private Map<String,String > waybillNoToFoxNo;
    private List<String> bagNoList;
    private String deptCode;//网点员工所属网点
    private String operateEmpCode;//网点员工工号
    private String lineCode;//任务的线路编码集合。同一任务的线路编码是一致的,需要转成字符串传过去
    private String vehicleCode;//车牌号
    private String checkType;//空车检查类型。 1-空车， 2-不空车
    private String destZoneCode;

    /**
     * An unset list comes back as a new empty ArrayList that is not kept, so adding to it changes
     * nothing in the request; use setWaybillNoList to populate it.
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

    public String getVehicleCode() {
        if (vehicleCode == null) {
            return "";
        }
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    /**
     * Values follow the field comment ("1" or "2"); an unset type reads as "", which matches
     * neither.
     */
    public String getCheckType() {
        if (checkType == null) {
            return "";
        }
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * The getter and setter use the BoxNo spelling while the field keeps the name
     * waybillNoToFoxNo, so code that goes through the accessors and code that reads fields see
     * different property names; the map may be null.
     */
    public Map<String, String> getWaybillNoToBoxNo() {
        return waybillNoToFoxNo;
    }

    public void setWaybillNoToBoxNo(Map<String, String> waybillNoToBoxNo) {
        this.waybillNoToFoxNo = waybillNoToBoxNo;
    }

    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    @Override
    public String toString() {
        // Labels the map entry waybillNoToBoxNo so that it matches the accessors.
        return "VehicleLoadRequestBean{" +
                "waybillNoList=" + waybillNoList +
                ", waybillNoToBoxNo=" + waybillNoToFoxNo +
                ", bagNoList=" + bagNoList +
                ", deptCode='" + deptCode + '\'' +
                ", operateEmpCode='" + operateEmpCode + '\'' +
                ", lineCode='" + lineCode + '\'' +
                ", vehicleCode='" + vehicleCode + '\'' +
                ", checkType='" + checkType + '\'' +
                ", destZoneCode='" + destZoneCode + '\'' +
                '}';
    }
}
