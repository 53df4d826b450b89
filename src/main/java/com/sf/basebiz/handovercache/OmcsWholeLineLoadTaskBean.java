/*
 * Describes one load task on a whole line: a serial id, two work ids, a status code, lineCode and
 * lineCodeNew, zone codes, a plate serial, an unloading site and planned times. Only
 * getZoneStopIndex supplies a default, and every other getter returns its field as stored,
 * including null.
 */
package com.sf.basebiz.handovercache;

public class OmcsWholeLineLoadTaskBean {

    /**
     * 流水号
     */
    private String requireId;

    /**
     * 离线呼车申请表id
     */
    private String offlineWorkId;

    /**
     * 到店区划
     */
    private String destZoneCode;

    /**
     *  车辆装车业务申请记录流水号
     */
    private String workId;

    /**
     * 车辆装车业务申请状态  "100":"处理中";
     * "200":"已完成，未装车";
     * "400":"已完成，部分装车";
     * "500":"已完成，全部装车"
     * 1.任务分配到自己
     *
     * 100:任务分配
     * 200:电子封签申请完成
     * 300:电子封签生效 即装车开始
     * 400:尾门锁定完成
     * 410:现场的部分送货
     * 500:取消装车任务
     */
    private String status;

    /**
     * The planned times are primitive longs, so both read 0 until set.
     */
    private long planArriveTm;

    private long planSendTm;

    /**
     * The two line codes are stored independently, and nothing here copies one into the other.
     */
    private String lineCode;
    private String lineCodeNew;

    private String zoneCode;

    /**
     * 英文拼接车牌号，可能为空或者有A1这样的后缀
     */
    private String englishPlateSerial;

    /**
     * 无交接区卸车网点的代码
     */
    private String notZoneAddr;

    /**
     * 到达车线任务交接区起始停车位
     */
    private Integer zoneStopIndex;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getOfflineWorkId() {
        return offlineWorkId;
    }

    public void setOfflineWorkId(String offlineWorkId) {
        this.offlineWorkId = offlineWorkId;
    }

    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    /**
     * The field comment lists two code sets in which 100, 200, 400 and 500 all appear. This class
     * neither checks nor converts the value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    /**
     * Returned as stored; no suffix is trimmed here.
     */
    public String getEnglishPlateSerial() {
        return englishPlateSerial;
    }

    public void setEnglishPlateSerial(String englishPlateSerial) {
        this.englishPlateSerial = englishPlateSerial;
    }

    /**
     * Unlike OMCSVehicleUnloadTaskDto.getNotZoneAddr, there is no fallback here, so null stays
     * null.
     */
    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    /**
     * Gives -1 for a null field, so callers never see null even though the return type is Integer.
     * For example, setZoneStopIndex(null) reads back as -1, while setZoneStopIndex(3) reads back
     * as 3.
     */
    public Integer getZoneStopIndex() {
        return zoneStopIndex  == null ? -1 : zoneStopIndex;
    }

    public void setZoneStopIndex(Integer zoneStopIndex) {
        this.zoneStopIndex = zoneStopIndex;
    }

    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }
}
