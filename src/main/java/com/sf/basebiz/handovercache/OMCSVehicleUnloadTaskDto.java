/*
 * Describes one unload task for an arriving vehicle: identifiers, line and department codes, batch
 * data, planned times, lock info, a content list and bound vehicle numbers. It holds only
 * accessors and checks no value. Several string getters turn null into an empty string while
 * others return null as stored. The two list getters differ, and the unloading-site getter falls
 * back to UserInfo.getOrgCode().
 */
package com.sf.basebiz.handovercache;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.constant.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OMCSVehicleUnloadTaskDto {

	/**
	 * 流水号，record_code
	 */
	private String requireId;

	/**
	 * 到达车辆任务编码
	 */
	private String taskCode;

    /**
     * 公斤
     */
    private Double fullLoadWeight;

    /**
     * 反馈等级
     */
    private Integer capacityLevel;
    
    /**
     * 出发集散中心
     */
    private String orgCode;

    /**
     * 车牌号
     */
    private String vehicleLicenceCN;

    /**
     * 智能锁信息
     */
    private LockInfo lockInfo;

    /**
     * 任务批次编码
     */
    private String batchCode;

    /**
     * 装车情况（1：完全装车 2：空车 3：部分装车 4：单进口）
     */
    private String capacityLoad;

    /**
     * Read through getLineSrcDeptCode, which yields an empty string while this is unset.
     */
    private String lineSrcDeptCode;

    /**
     * 该任务的车要去哪
     */
    private String lineDesDeptCode;


    /**
     * Read through getLineCode, which yields an empty string while this is unset.
     */
    private String lineCode;

    /**
     * 批次日期
     */
    private String batchDate;

    /**
     * 出发城市
     */
    private String srcDeptCode;

    /**
     * 任务状态
     */
    private String taskStatus;

    /**
     * 是否是最后一个批次
     */
    private boolean lastBatchFlag;

    /**
     * 管理模式
     */
    private String managerModel;

    /**
     * 离线作业id
     */
    private String offlineWorkId;

    /**
     * 无交接区卸车网点的代码
     */
    private String notZoneAddr;

    /**
     * 到达车线任务交接区起始停车位
     */
    private int zoneStopIndex = -1;

    /**
     * 计划出发时间
     */
    private long planSendTm;

    /**
     * 计划到达时间
     */
    private long planEndTm;

    /**
     * 计划到达始发感应时间
     */
    private long planArriveTm;

    /**
     * Stays null until set; getContentInfos hides that with an empty list.
     */
    private List<ContentInfo> contentInfos;
    
    /**
     * 绑定的车辆编号集合
     */
    private List<String> vehicleNumbers;

    /**
     * 任务查询结果类型(1 送货到一个站(带码头)、2 送货到多个站(带码头)、3 送货到多个站(不带码头))
     */
    private Integer requireCategory;

    /**
     * 始发批次
     */
    private String sendBatch;

    /**
     * 始发批次计划做业时间
     */
    private String sendBatchTm;

    /**
     * 始发批次对应期望到达集散中心批次
     */
    private String arriveBatch;

    /**
     * 始发批次对应期望到达集散中心批次的做业时间
     */
    private String arriveBatchTm;

    /**
     * Unlike the id and code getters below, this returns null when unset.
     */
    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }

    /**
     * A null id reads as an empty string, so an unset id and an empty one look the same to
     * callers.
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

    public String getVehicleLicenceCN() {
        return vehicleLicenceCN == null ? "" : vehicleLicenceCN;
    }

    public void setVehicleLicenceCN(String vehicleLicenceCN) {
        this.vehicleLicenceCN = vehicleLicenceCN;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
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

    public String getManagerModel() {
        return managerModel == null ? "" : managerModel;
    }

    public void setManagerModel(String managerModel) {
        this.managerModel = managerModel;
    }

    /**
     * When no code was set, the result comes from UserInfo.getOrgCode(), which is called on every
     * read rather than stored. An explicitly set empty string is kept as is and does not trigger
     * the fallback.
     */
    public String getNotZoneAddr() {
        return notZoneAddr == null ? UserInfo.getOrgCode() : notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    /**
     * Returns -1 until a setter call, because that is the field's initial value; as a primitive
     * int it can never be null.
     */
    public int getZoneStopIndex() {
        return zoneStopIndex;
    }

    public void setZoneStopIndex(int zoneStopIndex) {
        this.zoneStopIndex = zoneStopIndex;
    }

    /**
     * The planned times are primitive longs that read 0 until set, and nothing here converts their
     * unit.
     */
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

    /**
     * Returned as stored and may be null; nothing checks that the value is one of the codes "1" to
     * "4" listed on the field.
     */
    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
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
	 * Returns a new empty list when unset; items added to that list are not kept.
	 */
	public List<ContentInfo> getContentInfos() {
        return contentInfos == null ? new ArrayList<>() : contentInfos;
    }

    public void setContentInfos(List<ContentInfo> contentInfos) {
        this.contentInfos = contentInfos;
    }

	/**
	 * Unlike getContentInfos, this may return null, so callers must check before iterating.
	 */
	public List<String> getVehicleNumbers() {
		return vehicleNumbers;
	}

	public void setVehicleNumbers(List<String> vehicleNumbers) {
		this.vehicleNumbers = vehicleNumbers;
	}

    /**
     * May be null; the three documented categories are not enforced.
     */
    public Integer getRequireCategory() {
        return requireCategory;
    }

    public void setRequireCategory(Integer requireCategory) {
        this.requireCategory = requireCategory;
    }

    /**
     * The send and arrive batch times are Strings kept as given, unlike the long plan times;
     * nothing here parses them.
     */
    public String getSendBatch() {
        return sendBatch;
    }

    public void setSendBatch(String sendBatch) {
        this.sendBatch = sendBatch;
    }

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
     * May return null; unboxing it into a double throws NullPointerException.
     */
    public Double getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(Double fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }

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
     * Reads false until set.
     */
    public boolean isLastBatchFlag() {
        return lastBatchFlag;
    }

    public void setLastBatchFlag(boolean lastBatchFlag) {
        this.lastBatchFlag = lastBatchFlag;
    }
}
