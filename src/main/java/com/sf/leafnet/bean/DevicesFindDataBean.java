/*
 * Describes one device found in a search. It records the device id, the employee who last reported
 * it, the owning org code, a distance, the IMEI, the user's name, coordinates, the report time and
 * a device-type code. All fields are plain values with pass-through accessors and no conversion.
 */
package com.sf.leafnet.bean;

/**
 * Device type, report time and coordinates are Strings, so the type codes listed below must be
 * compared as text, for example "1" and not the integer 1.
 */
public class DevicesFindDataBean {
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 最后上报的员工号
     */
    private String operateEmpCode;
    /**
     * 所有人工号
     */
    private String orgCode;
    /**
     * 距离
     */
    private Double distinct;
    /**
     * imei编号
     */
    private String imei;
    /**
     * 使用人名称
     */
    private String belonger;

    /**
     * 坐标
     */
    private String gpsinfo;

    /**
     * 上报时间
     */
    private String reportTmStr;

    /**
     * 设备类型：
     * 1-PDA
     * 2-POS
     * 3-打单设备
     * 4-一体机
     */
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * The accessor names follow the field name distinct, so serialized output uses "distinct" as
     * the key for the distance.
     */
    public Double getDistinct() {
        return distinct;
    }

    public void setDistinct(Double distinct) {
        this.distinct = distinct;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getBelonger() {
        return belonger;
    }

    public void setBelonger(String belonger) {
        this.belonger = belonger;
    }

    public String getGpsinfo() {
        return gpsinfo;
    }

    public void setGpsinfo(String gpsinfo) {
        this.gpsinfo = gpsinfo;
    }

    public String getReportTmStr() {
        return reportTmStr;
    }

    public void setReportTmStr(String reportTmStr) {
        this.reportTmStr = reportTmStr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
