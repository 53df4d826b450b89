/*
 * Carries the input for receiving with weighing: the collecting employee's code, the Bluetooth
 * MAC, the operating site code and a list of waybill numbers with their weights. There are only
 * getters and setters with no checks, and every field starts null.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.WayBillNoAndWeight;

import java.util.List;

public class WeightingReceivingBean {

    /**
     * 收件人员工号
     */
    private String consigneeEmpCode;
    /**
     * 蓝牙的物理地址
     */
    private String mac;
    /**
     * list 对象
     */
    private List<WayBillNoAndWeight> objList;
    /**
     * 操作网点
     */
    private String receiveDeptCode;

    public List<WayBillNoAndWeight> getObjList() {
        return objList;
    }

    public void setObjList(List<WayBillNoAndWeight> objList) {
        // Stores the caller's list reference as given. Later changes to that list show through
        // getObjList.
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

    /**
     * 蓝牙的物理地址
     */
    public void setBleMacAddr(String mac) {
        // The mac field is reachable only through setBleMacAddr and getBleMacAddr. Code that finds
        // properties through accessor names sees it as BleMacAddr, not mac.
        this.mac = mac;
    }

    /**
     * 蓝牙的物理地址
     */
    public String getBleMacAddr() {
        return mac;
    }


}
