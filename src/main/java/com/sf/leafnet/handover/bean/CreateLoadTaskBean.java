/*
 * Gathers the inputs for creating a loading task: plate serial, planned departure time,
 * destination city, line code, operator, the list of pass-through zones, system code and loading
 * zone. Every value is held as given and returned as is, with null for anything unset.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class CreateLoadTaskBean {
    /**
     * 中国车牌流水号
     */
    private String chinaPlateSerial;

    /**
     * 预计发车时间
     */
    private String departTm;

    /**
     * 目的城市ID
     */
    private String destination;

    /**
     * 发车线路
     */
    private String lineCode;

    /**
     * 操作员
     */
    private String operatorNo;

    /**
     * 经过地
     */
    private List<PassZoneBean> passZoneList;

    /**
     * 系统代码
     */
    private String systemCode;

    /**
     * 装车区域
     */
    private String zoneCode;

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    /**
     * The departure time is kept as text, and no format is applied or checked here.
     */
    public String getDepartTm() {
        return departTm;
    }

    public void setDepartTm(String departTm) {
        this.departTm = departTm;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    /**
     * Returns null when no list was set, not an empty list.
     */
    public List<PassZoneBean> getPassZoneList() {
        return passZoneList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this bean.
     */
    public void setPassZoneList(List<PassZoneBean> passZoneList) {
        this.passZoneList = passZoneList;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }
}
