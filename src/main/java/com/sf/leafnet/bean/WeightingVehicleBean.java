/*
 * Input for weighing incoming items received at the vehicle side. It holds the departure time,
 * final destination site, vehicle code, old and new line codes, Bluetooth MAC, receiving site,
 * employee code and the weighed waybill list. There are only getters and setters with no
 * validation, so every field is null until set. Nothing here derives one field from another:
 * callers must fill each field themselves, including the new line code.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.WayBillNoAndWeight;

import java.util.List;

/**
 * @class: WeightingVehicleBean
 * @description: 来件称重-车边收货入参实体类
 */

public class WeightingVehicleBean {

    /**
     * 发车时间
     */
    private String departTm;

    /**
     * 最终目的地网点代码
     */
    private String destZoneCode;

    /**
     * 车辆编号
     */
    private String vehicleCode;

    /**
     * 原寄地网点代码，老线路编号
     */
    private String lineCode;

    /**
     * 目的地网点代码（DestZoneCode）+日期，新线路编号
     */
    private String lineCodeNew;

    /**
     * 蓝牙的物理地址
     */
    private String mac;

    /**
     * 到件称重对象
     */
    private List<WayBillNoAndWeight> objList;

    /**
     * 操作网点
     */
    private String receiveDeptCode;

    /**
     * 收件人员工号
     */
    private String consigneeEmpCode;


    public String getDepartTm() {
        // departTm is a plain String, so no date format is checked here.
        return departTm;
    }

    public void setDepartTm(String departTm) {
        this.departTm = departTm;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        // lineCode and lineCodeNew are independent fields. Setting one leaves the other unchanged,
        // so a caller that needs both must set both.
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        // Stores the value as given. Nothing here builds it from destZoneCode and a date, so
        // callers compose that string themselves.
        this.lineCodeNew = lineCodeNew;
    }

    public List<WayBillNoAndWeight> getObjList() {
        return objList;
    }

    public void setObjList(List<WayBillNoAndWeight> objList) {
        // Keeps the caller's list reference, not a copy. Edits to that list after this call show
        // through getObjList.
        this.objList = objList;
    }

    public String getReceiveDeptCode() {
        return receiveDeptCode;
    }

    public void setReceiveDeptCode(String receiveDeptCode) {
        this.receiveDeptCode = receiveDeptCode;
    }

    public String getConsigneeEmpCode() {
        return consigneeEmpCode;
    }

    public void setConsigneeEmpCode(String consigneeEmpCode) {
        this.consigneeEmpCode = consigneeEmpCode;
    }

    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    /**
     * 蓝牙的物理地址
     */
    public void setBleMacAddr(String mac) {
        // mac is exposed only under the BleMacAddr accessor names. Code that looks for a getMac or
        // setMac will not find it.
        this.mac = mac;
    }

    /**
     * 蓝牙的物理地址
     */
    public String getBleMacAddr() {
        return mac;
    }
}
