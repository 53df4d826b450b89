/*
 * Holds one vehicle unloading task as a mutable bean with no behavior beyond getting and setting.
 * Several identifier getters turn null into an empty string: requireId, taskCode, orgCode, the
 * plate number, the line code and the department codes. getContentInfos turns null into a new
 * empty list. The remaining getters, including those for vehicleNumbers and the batch fields,
 * return the stored value as is. Unlike the load task bean, it is neither Comparable nor
 * Serializable.
 */
package com.sf.basebiz.handovercache;

import java.util.ArrayList;
import java.util.List;

public class RfOmcsVehicleUnloadTaskBean {
    private String requireId;
    private String taskCode;
    private String orgCode;
    private String plateSerialNumber;
    private String lineCode;
    private String lineCodeNew;
    private String srcZoneAddrCode;
    private String srcNotZoneAddr;
    /**
     * The planned send, end and arrive times are primitive longs, so any of them that was never
     * set reads as 0.
     */
    private long planSendTm;
    private long planEndTm;
    private long planArriveTm;
    /**
     * Returned as stored, possibly null, unlike getTaskStatus on the load task bean, which maps
     * null to an empty string.
     */
    private String taskStatus;
    private String offlineWorkId; // 图形平台任务号
    private List<ContentInfo> contentInfos; // 离线计划h5页面信息
    /**
     * Its getter has no null guard, so callers need a null check before iterating.
     */
    private List<String> vehicleNumbers;
    private String zoneAddrCode;
    private String notZoneAddr;
    private int managerModel;
    private String srcDeptCode;
    private String vehicleType;
    private String lineSrcDeptCode;
    private String lineDesDeptCode;
    /**
     * 增值线路整理
     */
    private String lineZoneInfo;

    /**
     * 根据zoneAddrCode 获取停靠的衔接线索引, 从 0 开始; 如果没有找到, 则为-1;
     */
    private int zoneStopIndex = -1;

    /**
     * 加班车标识
     */
    private Integer requireCategory;
    /**
     * 发出车
     */
    /**
     * 发货批次
     */
    private String sendBatch;
    /**
     * 发货批次最晚装车时间
     */
    private String sendBatchTm;
    /**
     * 到达车
     */
    /**
     * 到货批次
     */
    private String arriveBatch;
    /**
     * 到货批次预计到达时间
     */
    private String arriveBatchTm;

    /**
     * 车辆满载（计价体积）
     */
    private Double fullLoadWeight;

    // 车辆计价载量
    private Integer capacityLevel;

    // 批次编码
    private String batchCode;

    // 是否最后一批
    private boolean lastBatchFlag;
  
    /*理论载量*/
    private String capacityLoad;
    /*创建时间*/
    private long createTime;
    /*新批次编码*/
    private String newBatchCode;
    /*首个批次新批次编码*/
    private String firstNewBatchCode;

    /* 正逆向新老批次*/
    private String batchDate;

    // 卸车车货信息汇总
    private UnloadContentCount unloadContentCount;

    public String getSrcNotZoneAddr() {
        return srcNotZoneAddr;
    }

    public void setSrcNotZoneAddr(String srcNotZoneAddr) {
        this.srcNotZoneAddr = srcNotZoneAddr;
    }

    public String getSrcZoneAddrCode() {
        return srcZoneAddrCode;
    }

    public void setSrcZoneAddrCode(String srcZoneAddrCode) {
        this.srcZoneAddrCode = srcZoneAddrCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public void setLineZoneInfo(String lineZoneInfo) {
        this.lineZoneInfo = lineZoneInfo;
    }

    public String getLineZoneInfo(){
        return this.lineZoneInfo;
    }

    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }

    /**
     * Null becomes an empty string so callers can call equals on the result or use it as a key
     * without a null check. The stored field itself stays null.
     */
    public String getRequireId() {
        return requireId == null ? "" : requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getTaskCode() {
        return taskCode == null ? "" : taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOrgCode() {
        return orgCode == null ? "" : orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPlateSerialNumber() {
        return plateSerialNumber == null ? "" : plateSerialNumber;
    }

    public void setPlateSerialNumber(String plateSerialNumber) {
        this.plateSerialNumber = plateSerialNumber;
    }

    public String getLineSrcDeptCode() {
        return lineSrcDeptCode == null ? "" : lineSrcDeptCode;
    }

    public void setLineSrcDeptCode(String lineSrcDeptCode) {
        this.lineSrcDeptCode = lineSrcDeptCode;
    }

    public String getLineDesDeptCode() {
        return lineDesDeptCode == null ? "" : lineDesDeptCode;
    }

    public void setLineDesDeptCode(String lineDesDeptCode) {
        this.lineDesDeptCode = lineDesDeptCode;
    }

    public String getLineCode() {
        return lineCode == null ? "" : lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getSrcDeptCode() {
        return srcDeptCode == null ? "" : srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public int getManagerModel() {
        return managerModel;
    }

    public void setManagerModel(int managerModel) {
        this.managerModel = managerModel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getZoneAddrCode() {
        return zoneAddrCode;
    }

    public void setZoneAddrCode(String zoneAddrCode) {
        this.zoneAddrCode = zoneAddrCode;
    }

    /**
     * Starts at -1 from the field initializer, and the setter stores any value without a range
     * check.
     */
    public int getZoneStopIndex() {
        return zoneStopIndex;
    }

    public void setZoneStopIndex(int zoneStopIndex) {
        this.zoneStopIndex = zoneStopIndex;
    }

    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public long getPlanEndTm() {
        return planEndTm;
    }

    public void setPlanEndTm(long planEndTm) {
        this.planEndTm = planEndTm;
    }

    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }


    public String getOfflineWorkId() {
        return offlineWorkId;
    }

    public void setOfflineWorkId(String offlineWorkId) {
        this.offlineWorkId = offlineWorkId;
    }

    /**
     * A null field yields a new ArrayList that is not stored, so elements added to that result are
     * lost; content has to be attached through setContentInfos.
     */
    public List<ContentInfo> getContentInfos() {
        return contentInfos == null ? new ArrayList<>() : contentInfos;
    }

    public void setContentInfos(List<ContentInfo> contentInfos) {
        this.contentInfos = contentInfos;
    }

    public List<String> getVehicleNumbers() {
        return vehicleNumbers;
    }

    public void setVehicleNumbers(List<String> vehicleNumbers) {
        this.vehicleNumbers = vehicleNumbers;
    }

    /**
     * Integer, not int, so this can return null. Unboxing the result into an int throws
     * NullPointerException when the flag was never set.
     */
    public Integer getRequireCategory() {
        return requireCategory;
    }

    public void setRequireCategory(Integer requireCategory) {
        this.requireCategory = requireCategory;
    }

    public String getSendBatch() {
        return sendBatch;
    }

    public void setSendBatch(String sendBatch) {
        this.sendBatch = sendBatch;
    }

    /**
     * The batch time is held as a String, as is arriveBatchTm; nothing here parses it or checks
     * its format.
     */
    public String getSendBatchTm() {
        return sendBatchTm;
    }

    public void setSendBatchTm(String sendBatchTm) {
        this.sendBatchTm = sendBatchTm;
    }

    public String getArriveBatch() {
        return arriveBatch;
    }

    public void setArriveBatch(String arriveBatch) {
        this.arriveBatch = arriveBatch;
    }

    public String getArriveBatchTm() {
        return arriveBatchTm;
    }

    public void setArriveBatchTm(String arriveBatchTm) {
        this.arriveBatchTm = arriveBatchTm;
    }

    /**
     * Double can be null, so arithmetic that unboxes the result throws when the value was never
     * set.
     */
    public Double getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(Double fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }

    /**
     * Integer can be null here, unlike the primitive managerModel.
     */
    public Integer getCapacityLevel() {
        return capacityLevel;
    }

    public void setCapacityLevel(Integer capacityLevel) {
        this.capacityLevel = capacityLevel;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Primitive boolean, so a bean never given a value reports false, which cannot be told apart
     * from an explicit false.
     */
    public boolean isLastBatchFlag() {
        return lastBatchFlag;
    }

    public void setLastBatchFlag(boolean lastBatchFlag) {
        this.lastBatchFlag = lastBatchFlag;
    }

    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }

    /**
     * Primitive long here, so an unset value reads as 0, whereas the load task bean's createTime
     * is a nullable Long.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stored independently of batchCode and firstNewBatchCode; nothing in this class derives one
     * batch code from another.
     */
    public String getNewBatchCode() {
        return newBatchCode;
    }

    public void setNewBatchCode(String newBatchCode) {
        this.newBatchCode = newBatchCode;
    }

    public String getFirstNewBatchCode() {
        return firstNewBatchCode;
    }

    public void setFirstNewBatchCode(String firstNewBatchCode) {
        this.firstNewBatchCode = firstNewBatchCode;
    }

    /**
     * Returns the stored reference, possibly null; there is no default instance.
     */
    public UnloadContentCount getUnloadContentCount() {
        return unloadContentCount;
    }

    public void setUnloadContentCount(UnloadContentCount unloadContentCount) {
        this.unloadContentCount = unloadContentCount;
    }
}
