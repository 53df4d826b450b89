/*
 * Request data for one scanned waybill or batch; the public fields and their accessors read and
 * write the same values, so either style reaches the same state.
 */
package com.sf.basebiz.bean;

public class OperateReq {

    /**
     * 扫描的运单号或批次号
     */
    public String waybillNo;
    /**
     * 是否将称重异常数据发送到运管 1是（默认不传为0）
     */
    public String sceneFlag;

    /**
     * 运单类型
     */
    private int waybillType = 1;

    /**
     * 扫描部门编号
     */
    public String deptCode;

    /**
     * 扫描时间
     */
    public long scantime;

    private String batchCode;
    /**
     * batchDate is kept as text, and nothing here checks its format.
     */
    private String batchDate;
    // 1 运单号 2 箱号 3 包号
    private int orgCodeType;

    /**
     * Starts at 0, which is none of the listed codes 1, 2 or 3, until setOrgCodeType is called.
     */
    public int getOrgCodeType() {
        return orgCodeType;
    }

    public void setOrgCodeType(int orgCodeType) {
        this.orgCodeType = orgCodeType;
    }

    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }


    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getScantime() {
        return scantime;
    }

    /**
     * scantime is a plain long whose unit this class does not fix; it is 0 until set.
     */
    public void setScantime(long scantime) {
        this.scantime = scantime;
    }

    public String getSceneFlag() {
        return sceneFlag;
    }

    public void setSceneFlag(String sceneFlag) {
        this.sceneFlag = sceneFlag;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Returns 1 when never set, from the field initializer, whereas orgCodeType starts at 0.
     */
    public int getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(int waybillType) {
        this.waybillType = waybillType;
    }
}
