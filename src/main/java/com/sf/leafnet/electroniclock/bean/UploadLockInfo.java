/*
 * Holds strings captured from a lock during binding, including the verification token message and
 * its reply, vendor and switch data, and any report. All of them are stored and returned as given,
 * with no parsing or checks.
 */
package com.sf.leafnet.electroniclock.bean;

/**
 * description 上传绑锁实体
 */
public class UploadLockInfo {

    /**
     * deviceModel and bleConnect have no field comment. Both are plain strings that default to
     * null.
     */
    private String deviceModel;
    private String bleConnect;
    /**
     * 验单token报文
     */
    private String tokenCmd;
    /**
     * 制造商信息
     */
    private String vendorInfo;
    /**
     * 开关闸信息
     */
    private String swtichStatus;
    /**
     * 验单应答报文
     */
    private String lockResp;
    /**
     * 锁回单数据(如有)
     */
    private String lockReport;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getBleConnect() {
        return bleConnect;
    }

    public void setBleConnect(String bleConnect) {
        this.bleConnect = bleConnect;
    }

    public String getTokenCmd() {
        return tokenCmd;
    }

    public void setTokenCmd(String tokenCmd) {
        this.tokenCmd = tokenCmd;
    }

    public String getVendorInfo() {
        return vendorInfo;
    }

    public void setVendorInfo(String vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    /**
     * The accessor names keep the field's spelling swtichStatus, so any name-based mapping must
     * use that spelling, not switchStatus.
     */
    public String getSwtichStatus() {
        return swtichStatus;
    }

    public void setSwtichStatus(String swtichStatus) {
        this.swtichStatus = swtichStatus;
    }

    public String getLockResp() {
        return lockResp;
    }

    public void setLockResp(String lockResp) {
        this.lockResp = lockResp;
    }

    /**
     * Stays null unless set, in line with the report being optional as noted on the field.
     */
    public String getLockReport() {
        return lockReport;
    }

    public void setLockReport(String lockReport) {
        this.lockReport = lockReport;
    }
}
