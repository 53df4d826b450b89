/*
 * Holds the data put together when an OMCS task is completed and uploaded, and moves it between
 * Android components as a Parcel. Callers fill it through the setters or the ten-argument
 * constructor. writeToParcel and the Parcel constructor then copy fifteen values in one fixed
 * order, with LockInfo nested as its own Parcelable. Several getters hide nulls: the two code
 * lists come back as new empty lists, managerModel as an empty string, and notZoneAddr as the
 * UserInfo org code.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sf.basebiz.constant.UserInfo;

import java.util.ArrayList;
import java.util.List;

//omcs 完成任务上传时组装所用的参数
public class OMCSCompleteUploadBean implements Parcelable {
    /**
     * All fields, including notZoneAddr, unloadOneKeyTime, loaderType and both code lists,
     * cross a Parcel.
     */
    private String requireId;

    //orgcode
    private String orgCode;

    //operateType
    private String operateType;

    private String taskStatus;

    //beltCode
    private String lineCode;

    private LockInfo lockInfo;

    //操作人
    private String operateEmpCode;

    //据点上报 车牌信息
    private String vehicleLicenceCN;

//传给DDS的field start==========================================
    //操作车辆类型  6:无牌，7:三马子车，8:叉车，
    private String vehicleType;

    private String managerModel;
//传给DDS的field end==========================================

    //开关锁接口信息反馈：是否不在指定位置开关锁
    private String notZoneAddr;

    //开关锁接口信息反馈：开锁耗时
    private long unloadOneKeyTime;

    //装卸车一句话运单
    private List<String> taskCodeList = new ArrayList<>();

    //打铅封的taskCode
    private List<String> sealTaskCodes = new ArrayList<>();

    /**
     * Leaves both code lists as empty ArrayLists and every other field null or 0.
     */
    public OMCSCompleteUploadBean() {
    }

    /**
     * Sets ten fields, while managerModel, notZoneAddr, loaderType and unloadOneKeyTime keep null,
     * null, null and 0, and sealTaskCodes keeps its empty list. The given taskCodeList reference
     * is stored as is, so a null argument leaves the field null, and later changes to the caller's
     * list show through here.
     */
    public OMCSCompleteUploadBean(String requireId, String orgCode, String operateType, String taskStatus,
                                  String lineCode, LockInfo lockInfo, String operateEmpCode,
                                  String vehicleLicenceCN, String vehicleType, List<String> taskCodeList) {
        this.requireId = requireId;
        this.orgCode = orgCode;
        this.operateType = operateType;
        this.taskStatus = taskStatus;
        this.lineCode = lineCode;
        this.lockInfo = lockInfo;
        this.operateEmpCode = operateEmpCode;
        this.vehicleLicenceCN = vehicleLicenceCN;
        this.vehicleType = vehicleType;
        this.taskCodeList = taskCodeList;
    }

    /**
     * Must read in exactly the write order of writeToParcel, with lockInfo sixth. A field added in
     * one place but not the other shifts every later value. Both code lists are read back as
     * written, so a null list stays null.
     */
    public OMCSCompleteUploadBean(Parcel in) {
        requireId = in.readString();
        orgCode = in.readString();
        operateType = in.readString();
        taskStatus = in.readString();
        lineCode = in.readString();
        // Uses LockInfo's class loader so the nested Parcelable can be rebuilt; a lockInfo written
        // as null reads back as null.
        lockInfo = in.readParcelable(LockInfo.class.getClassLoader());
        operateEmpCode = in.readString();
        vehicleLicenceCN = in.readString();
        vehicleType = in.readString();
        managerModel = in.readString();
        notZoneAddr = in.readString();
        unloadOneKeyTime = in.readLong();
        loaderType = in.readString();
        taskCodeList = in.createStringArrayList();
        sealTaskCodes = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requireId);
        dest.writeString(orgCode);
        dest.writeString(operateType);
        dest.writeString(taskStatus);
        dest.writeString(lineCode);
        // Passes the same flags on so the nested LockInfo is written under the same write flags as
        // this bean.
        dest.writeParcelable(lockInfo, flags);
        dest.writeString(operateEmpCode);
        dest.writeString(vehicleLicenceCN);
        dest.writeString(vehicleType);
        dest.writeString(managerModel);
        dest.writeString(notZoneAddr);
        dest.writeLong(unloadOneKeyTime);
        dest.writeString(loaderType);
        // writeStringList accepts null and records it as such, which is how a null list reaches
        // the Parcel constructor.
        dest.writeStringList(taskCodeList);
        dest.writeStringList(sealTaskCodes);
    }

    public static final Creator<OMCSCompleteUploadBean> CREATOR = new Creator<OMCSCompleteUploadBean>() {
        @Override
        public OMCSCompleteUploadBean createFromParcel(Parcel in) {
            return new OMCSCompleteUploadBean(in);
        }

        @Override
        public OMCSCompleteUploadBean[] newArray(int size) {
            return new OMCSCompleteUploadBean[size];
        }
    };

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getVehicleLicenceCN() {
        return vehicleLicenceCN;
    }

    public void setVehicleLicenceCN(String vehicleLicenceCN) {
        this.vehicleLicenceCN = vehicleLicenceCN;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public List<String> getTaskCodeList() {
        // Returns a fresh empty list when the field is null; items added to that list are not
        // stored, so call setTaskCodeList to keep them.
        return taskCodeList == null ? new ArrayList<String>() : taskCodeList;
    }

    public void setTaskCodeList(List<String> taskCodeList) {
        this.taskCodeList = taskCodeList;
    }

    public String getManagerModel() {
        // Null becomes an empty string, so callers can't tell an unset managerModel from an empty
        // one.
        return managerModel == null ? "" : managerModel;
    }

    public void setManagerModel(String managerModel) {
        this.managerModel = managerModel;
    }

    public String getNotZoneAddr() {
        // A null value falls back to UserInfo.getOrgCode(), read at call time; an explicit empty
        // string is returned as is, without that fallback.
        return notZoneAddr == null ? UserInfo.getOrgCode() : notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    /**
     * Codes for loading and unloading, kept as Strings; this class itself never assigns them to
     * any field.
     */
    public static final String TYPE_OMCS_LOAD_VEHICLE = "5";//装车
    public static final String TYPE_OMCS_UNLOAD_VEHICLE = "6";//卸车
    /**
     * Declared down here but written thirteenth in the parcel, between unloadOneKeyTime and
     * taskCodeList; its place in the class body does not affect parcel order.
     */
    private String loaderType;//loader类型 1 拣货机器人；2，gt30pro；3，1760 ； 4 扫码枪

    public long getUnloadOneKeyTime() {
        return unloadOneKeyTime;
    }

    public void setUnloadOneKeyTime(long unloadOneKeyTime) {
        this.unloadOneKeyTime = unloadOneKeyTime;
    }

    public List<String> getSealTaskCodes() {
        // Follows the same rule as getTaskCodeList: a null field yields a new list that is not
        // stored.
        return sealTaskCodes == null ? new ArrayList<String>() : sealTaskCodes;
    }

    public void setSealTaskCodes(List<String> sealTaskCodes) {
        this.sealTaskCodes = sealTaskCodes;
    }

    @Override
    public String toString() {
        // Lists most fields for logging, with readable text in place of null code lists;
        // vehicleType and loaderType are not included.
        return "OMCSCompleteUploadBean{" +
                "requireId='" + requireId + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", operateType='" + operateType + '\'' +
                ", taskStatus='" + taskStatus + '\'' +
                ", lineCode='" + lineCode + '\'' +
                ", lockInfo=" + lockInfo +
                ", operateEmpCode='" + operateEmpCode + '\'' +
                ", vehicleLicenceCN='" + vehicleLicenceCN + '\'' +
                ", managerModel='" + managerModel + '\'' +
                ", notZoneAddr='" + notZoneAddr + '\'' +
                ", unloadOneKeyTime='" + unloadOneKeyTime + '\'' +
                ", taskCodeList=" + (taskCodeList == null ? "task code list is empty" : taskCodeList) +
                ", sealTaskCodes=" + (sealTaskCodes == null ? "sealTaskCodes list is empty" : sealTaskCodes) +
                '}';
    }
}
