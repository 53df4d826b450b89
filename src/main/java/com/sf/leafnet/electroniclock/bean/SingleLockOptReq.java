/*
 * Collects what one smart-lock operation sends: readings from the lock such as battery, status and
 * firmware, the virtual lock and task it belongs to, route and task lists, completion-upload data
 * and UploadLockInfo binding records. Most accessors store or return values unchanged. Only
 * setUploadLockInfos copies its input into a new ArrayList, so later changes to the caller's list
 * do not reach this object. Int and boolean fields default to 0 and false when unset.
 */
package com.sf.leafnet.electroniclock.bean;

import com.sf.basebiz.bean.DDSCompleteUploadBean;
import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.basebiz.bean.DDSUploadFvpInfo;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.bean.OMCSTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：智能锁操作请求
 */
public class SingleLockOptReq {
    /**
     * 电量
     */
    private int dumpBattery;
    /**
     * 锁状态
     */
    private int lockStatus;
    /**
     * 操作类型
     */
    private int operateType;
    /**
     * 是否需要重新扫描
     */
    private boolean needToRescan;
    /**
     * 固件版本号
     */
    private String firmwareVersion;
    /**
     * 当前网点
     */
    private String jointPointCode;
    /**
     * 锁型号
     */
    private String lockType;

    /**
     * Defaults to false, so a request built without setting it asks for no rescan.
     */
    public boolean isNeedToRescan() {
        return needToRescan;
    }

    public void setNeedToRescan(boolean needToRescan) {
        this.needToRescan = needToRescan;
    }

    /**
     * 虚拟锁编号
     */
    private String lockCode;
    /**
     * 虚拟锁Mac
     */
    private String mac;

    /**
     * 作业单号
     */
    private String parentTaskNo;
    /**
     * 车牌号
     */
    private String plateNumber;
    /**
     * 装卸员类型
     */
    private String loaderType;

    /**
     * 当前任务来源
     */
    private int taskSrc;
    /**
     * 开关锁
     */
    private int opType;
    /**
     * 线路编号
     */
    private String lineNo;
    /**
     * 接单信息
     */
    private List<OMCSTaskInfo> taskInfos;
    /**
     * 线路序号信息
     */
    private List<DDSRouteNodeRes> ddsRouteNodes;
    /**
     * 车尾箱的封条
     */
    private String tailCargoCode;
    /**
     * 车门数
     */
    private int carDoorNum;
    /**
     * 上传完成信息
     */
    private OMCSCompleteUploadBean uploadCompleteBean;
    /**
     * 车型
     */
    private String managerModel;
    /**
     * 是否上传完成任务
     */
    private boolean uploadFinishedTask;
    /**
     * 上传任务信息
     */
    private List<DDSCompleteUploadBean> updateTaskReqList;
    /**
     * 上传FVP 信息.
     */
    private List<DDSUploadFvpInfo> ddsUploadFvpInfos;
    /**
     * 绑锁信息
     */
    private List<UploadLockInfo> uploadLockInfos;

    /**
     * 当前操作的虚拟锁 index
     */
    private int orgIndex;

    /**
     * Defaults to false like the other flags, and is read through isUploadFVP31.
     */
    private boolean uploadFVP31;


    /**
     * Defaults to false, so completed tasks are not marked for upload unless the caller sets this.
     */
    public boolean isUploadFinishedTask() {
        return uploadFinishedTask;
    }

    public void setUploadFinishedTask(boolean uploadFinishedTask) {
        this.uploadFinishedTask = uploadFinishedTask;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getParentTaskNo() {
        return parentTaskNo;
    }

    public void setParentTaskNo(String parentTaskNo) {
        this.parentTaskNo = parentTaskNo;
    }

    /**
     * opType and operateType are separate ints, both defaulting to 0. Setting one leaves the other
     * unchanged.
     */
    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public String getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }


    /**
     * Stored as an int with no range check, so any integer is accepted.
     */
    public int getDumpBattery() {
        return dumpBattery;
    }

    public void setDumpBattery(int dumpBattery) {
        this.dumpBattery = dumpBattery;
    }

    /**
     * An int here, unlike the String lockStatus in LockAndCarInfo and LockDetailResp, so values
     * need converting before they move between these classes.
     */
    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }



    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getTaskSrc() {
        return taskSrc;
    }

    public void setTaskSrc(int taskSrc) {
        this.taskSrc = taskSrc;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so check for null before
     * iterating.
     */
    public List<OMCSTaskInfo> getTaskInfos() {
        return taskInfos;
    }

    /**
     * Stores the caller's reference, so later changes to that list show up here too.
     * setUploadLockInfos copies instead.
     */
    public void setTaskInfos(List<OMCSTaskInfo> taskInfos) {
        this.taskInfos = taskInfos;
    }


    public List<DDSRouteNodeRes> getDdsRouteNodes() {
        return ddsRouteNodes;
    }

    public void setDdsRouteNodes(List<DDSRouteNodeRes> ddsRouteNodes) {
        this.ddsRouteNodes = ddsRouteNodes;
    }

    public int getCarDoorNum() {
        return carDoorNum;
    }

    public void setCarDoorNum(int carDoorNum) {
        this.carDoorNum = carDoorNum;
    }

    /**
     * Holds one OMCSCompleteUploadBean, while the DDS data goes in the updateTaskReqList list.
     * Nothing here stops both from being set at once.
     */
    public OMCSCompleteUploadBean getUploadCompleteBean() {
        return uploadCompleteBean;
    }

    public void setUploadCompleteBean(OMCSCompleteUploadBean uploadCompleteBean) {
        this.uploadCompleteBean = uploadCompleteBean;
    }

    public String getManagerModel() {
        return managerModel;
    }

    public void setManagerModel(String managerModel) {
        this.managerModel = managerModel;
    }

    /**
     * Returns the internal copy made by the setter, so edits through this reference do change the
     * request. It is null until the setter runs.
     */
    public List<UploadLockInfo> getUploadLockInfos() {
        return uploadLockInfos;
    }

    /**
     * Builds a new ArrayList and copies the entries in, so the request keeps its own list while
     * the entries themselves stay shared. Each call replaces the previous contents rather than
     * appending to them. Passing null throws NullPointerException from addAll.
     */
    public void setUploadLockInfos(List<UploadLockInfo> uploadLockInfos) {
        this.uploadLockInfos = new ArrayList<>();
        this.uploadLockInfos.addAll(uploadLockInfos);
    }

    public List<DDSCompleteUploadBean> getUpdateTaskReqList() {
        return updateTaskReqList;
    }

    /**
     * Unlike setUploadLockInfos, keeps the caller's list as is.
     */
    public void setUpdateTaskReqList(List<DDSCompleteUploadBean> updateTaskReqList) {
        this.updateTaskReqList = updateTaskReqList;
    }

    public List<DDSUploadFvpInfo> getDdsUploadFvpInfos() {
        return ddsUploadFvpInfos;
    }

    public void setDdsUploadFvpInfos(List<DDSUploadFvpInfo> ddsUploadFvpInfos) {
        this.ddsUploadFvpInfos = ddsUploadFvpInfos;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }


    public boolean isUploadFVP31() {
        return uploadFVP31;
    }

    public void setUploadFVP31(boolean uploadFVP31) {
        this.uploadFVP31 = uploadFVP31;
    }

    /**
     * No bounds check is made against any list. The value defaults to 0.
     */
    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    /**
     * Returns null until setTailCargoCode is called.
     */
    public String getTailCargoCode() {
        return tailCargoCode;
    }

    public void setTailCargoCode(String tailCargoCode) {
        this.tailCargoCode = tailCargoCode;
    }
}
