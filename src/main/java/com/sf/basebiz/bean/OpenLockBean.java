/*
 * Gathers the state of one lock open or close operation: Bluetooth and network results, action
 * strings passed between activities, the lock and OMCS upload data, and the DDS upload lists. It
 * moves between components as a Parcel. writeToParcel and the Parcel constructor copy twenty-four
 * values in one fixed order, nesting LockInfo, OMCSCompleteUploadBean, OMCSChooseTaskParam and the
 * two DDS lists as Parcelables. Fields declared further down, such as carLabel, taskId,
 * unlockFlag, isLockJump, sourceOp and lockInfos, are left out of the parcel and come back as
 * defaults. setBtLockType also derives taskType, and many String getters turn null into an empty
 * string.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenLockBean implements Parcelable {

    /**
     * This is a single LockInfo, separate from the lockInfos list; only this one crosses the
     * parcel.
     */
    private LockInfo lockInfo;

    private String btLockType;

    //操作人
    private String operateEmpCode;
    //据点编码
    private String orgCode;

    private OMCSCompleteUploadBean omcsUploadBean;

    //完成后的反馈 String类型的Constants
    private String omcsUpload;


//装卸车信息上传缓存 begin================================
    private List<DDSCompleteUploadBean> ddsUploadBeanList = new ArrayList<>();
//================================= end

    public OMCSCompleteUploadBean getOmcsUploadBean() {
        // Returns a new empty bean when none is set; that instance is not stored, so changes made
        // to it are lost unless passed to setOmcsUploadBean.
        return omcsUploadBean == null ? new OMCSCompleteUploadBean() : omcsUploadBean;
    }

    public void setOmcsUploadBean(OMCSCompleteUploadBean omcsUploadBean) {
        this.omcsUploadBean = omcsUploadBean;
    }

    private String lockStatus;

    public  String getBtLockType() {
        return btLockType == null ? "" : btLockType;
    }

    /**
     * Derives taskType from the lock type: "btLock_Type_handover_omcs" gives "2", any other
     * non-empty value gives "1", and null or empty leaves taskType as it was. For example,
     * setBtLockType("x") stores "x" and sets taskType to "1", while setBtLockType(null) stores
     * null but keeps an earlier "2".
     */
    public void setBtLockType(String btLockType) {
        this.btLockType = btLockType;
        if (!TextUtils.isEmpty(btLockType)) {
            if (btLockType.equals("btLock_Type_handover_omcs")) {
                taskType = "2";
            }else {
                taskType = "1";
            }
        }

        // Runs in every case; when btLockType was null or empty, it just writes the current
        // taskType back unchanged.
        setTaskType(taskType);
    }

    /**
     * Unlike most getters here, returns the field itself, which can be null after
     * setDdsUploadBeanList(null) or after unparceling a list written as null.
     */
    public List<DDSCompleteUploadBean> getDdsUploadBeanList() {
        return ddsUploadBeanList;
    }

    public void setDdsUploadBeanList(List<DDSCompleteUploadBean> ddsUploadBeanList) {
        this.ddsUploadBeanList = ddsUploadBeanList;
    }

    public String getOmcsUpload() {
        return omcsUpload == null ? "" : omcsUpload;
    }

    public void setOmcsUpload(String omcsUpload) {
        this.omcsUpload = omcsUpload;
    }

    //blueTooth
    private String blutoothResult;

    private String blutoothOpenOrClose;

    public String getBlutoothResult() {
        return blutoothResult == null ? "" : blutoothResult;
    }

    public void setBlutoothResult(String blutoothResult) {
        this.blutoothResult = blutoothResult;
    }

    public String getBlutoothOpenOrClose() {
        return blutoothOpenOrClose == null ? "" : blutoothOpenOrClose;
    }

    public void setBlutoothOpenOrClose(String blutoothOpenOrClose) {
        this.blutoothOpenOrClose = blutoothOpenOrClose;
    }

    //NetWork
    private String closeLock;
    private String openLock;

    public String getCloseLock() {
        return closeLock == null ? "" : closeLock;
    }

    public void setCloseLock(String closeLock) {
        this.closeLock = closeLock;
    }

    public String getOpenLock() {
        return openLock == null ? "" : openLock;
    }

    public void setOpenLock(String openLock) {
        this.openLock = openLock;
    }

    //activity to activity send action
    private String startLokcAction;
    private String openLockStartAction;
    private String closeLockStartAction;
    private String closeLockContinueConnectAction;


    public String getStartLokcAction() {
        return startLokcAction == null ? "" : startLokcAction;
    }

    public void setStartLokcAction(String startLokcAction) {
        this.startLokcAction = startLokcAction;
    }

    public String getOpenLockStartAction() {
        return openLockStartAction == null ? "" : openLockStartAction;
    }

    public void setOpenLockStartAction(String openLockStartAction) {
        this.openLockStartAction = openLockStartAction;
    }

    public String getCloseLockStartAction() {
        return closeLockStartAction == null ? "" : closeLockStartAction;
    }

    public void setCloseLockStartAction(String closeLockStartAction) {
        this.closeLockStartAction = closeLockStartAction;
    }

    public String getCloseLockContinueConnectAction() {
        return closeLockContinueConnectAction == null ? "" : closeLockContinueConnectAction;
    }

    public void setCloseLockContinueConnectAction(String closeLockContinueConnectAction) {
        this.closeLockContinueConnectAction = closeLockContinueConnectAction;
    }

    public String getOperateEmpCode() {
        return operateEmpCode == null ? "" : operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getOrgCode() {
        return orgCode == null ? "" : orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getHandoverCode() {
        return handoverCode == null ? "" : handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    public String getLockStatus() {
        return lockStatus == null ? "" : lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    private String cityCode;
    private String handoverCode;

    public String getTaskType() {
        return taskType == null ? "" : taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    private String taskType;

    public OpenLockBean() {
    }

    /**
     * Must mirror writeToParcel value for value. Strings, ints and nested Parcelables are mixed,
     * so a change to one order alone misreads every later value. The DDS lists are rebuilt through
     * their CREATORs, and a list written as null reads back as null.
     */
    public OpenLockBean(Parcel in) {
        blutoothResult = in.readString();
        blutoothOpenOrClose = in.readString();
        closeLock = in.readString();
        openLock = in.readString();
        startLokcAction = in.readString();
        openLockStartAction = in.readString();
        closeLockStartAction = in.readString();
        closeLockContinueConnectAction = in.readString();
        operateEmpCode = in.readString();
        handoverCode = in.readString();
        orgCode = in.readString();
        cityCode = in.readString();
        // Each nested Parcelable is read with its own class's loader; lockInfo, omcsUploadBean and
        // omcsChooseTaskParam written as null read back as null.
        lockInfo = in.readParcelable(LockInfo.class.getClassLoader());
        lockStatus = in.readString();
        btLockType = in.readString();
        taskType = in.readString();
        omcsUploadBean = in.readParcelable(OMCSCompleteUploadBean.class.getClassLoader());
        omcsUpload = in.readString();
        isFinal = in.readInt();
        managerModel = in.readString();
        omcsChooseTaskParam = in.readParcelable(OMCSChooseTaskParam.class.getClassLoader());
        ddsUploadBeanList = in.createTypedArrayList(DDSCompleteUploadBean.CREATOR);
        ddsUploadFvpInfos = in.createTypedArrayList(DDSUploadFvpInfo.CREATOR);
        orgIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blutoothResult);
        dest.writeString(blutoothOpenOrClose);
        dest.writeString(closeLock);
        dest.writeString(openLock);
        dest.writeString(startLokcAction);
        dest.writeString(openLockStartAction);
        dest.writeString(closeLockStartAction);
        dest.writeString(closeLockContinueConnectAction);
        dest.writeString(operateEmpCode);
        dest.writeString(handoverCode);
        dest.writeString(orgCode);
        dest.writeString(cityCode);
        dest.writeParcelable(lockInfo, flags);
        dest.writeString(lockStatus);
        dest.writeString(btLockType);
        dest.writeString(taskType);
        dest.writeParcelable(omcsUploadBean, flags);
        dest.writeString(omcsUpload);
        dest.writeInt(isFinal);
        dest.writeString(managerModel);
        dest.writeParcelable(omcsChooseTaskParam, flags);
        // writeTypedList writes each element through its own writeToParcel, so
        // DDSCompleteUploadBean and DDSUploadFvpInfo must stay Parcelable with matching CREATORs.
        dest.writeTypedList(ddsUploadBeanList);
        dest.writeTypedList(ddsUploadFvpInfos);
        dest.writeInt(orgIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpenLockBean> CREATOR = new Creator<OpenLockBean>() {
        @Override
        public OpenLockBean createFromParcel(Parcel in) {
            return new OpenLockBean(in);
        }

        @Override
        public OpenLockBean[] newArray(int size) {
            return new OpenLockBean[size];
        }
    };

    // OMCS自用
    private OMCSChooseTaskParam omcsChooseTaskParam;

    public OMCSChooseTaskParam getOmcsChooseTaskParam() {
        return omcsChooseTaskParam;
    }

    public void setOmcsChooseTaskParam(OMCSChooseTaskParam omcsChooseTaskParam) {
        this.omcsChooseTaskParam = omcsChooseTaskParam;
    }

    //Lock
    public final List<LockInfo> lockInfos = new ArrayList<>();

    //-----------------------

    //开关锁接口信息反馈：运单号
    private String carLabel;
    //开关锁接口信息反馈：需求单号requireId
    private String demandID;
    //开关锁接口信息反馈：任务Id
    private String taskId;
    //开关锁接口信息反馈：精准任务code
    private String taskCode;
    //开关锁接口信息反馈：任务来源
    private String enterType;

    /**
     * carLabel, taskId and taskCode have getters but no setters in this class, and none of them is
     * parceled.
     */
    public String getCarLabel() {
        return carLabel;
    }

    /**
     * demandID and enterType can be set here, but like the rest of this block they are not written
     * to the parcel and return null rather than an empty string.
     */
    public String getDemandID() {
        return demandID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    /**
     * Public constant 1; nothing in this class compares isFinal with it.
     */
    public static final int OMCS_FINAL = 1;

    /**
     * Crosses the parcel as an int between omcsUpload and managerModel, and is 0 when never set.
     */
    private int isFinal;

    //传给dds的管理车型
    private String managerModel;

    /**
     * Has no initializer, so it stays null until set, and getDdsUploadFvpInfos returns it as is.
     */
    private List<DDSUploadFvpInfo> ddsUploadFvpInfos;

    public int getIsFinal() {
        return isFinal;
    }

    public void setIsFinal(int isFinal) {
        this.isFinal = isFinal;
    }

    public String getManagerModel() {
        return managerModel;
    }

    public void setManagerModel(String managerModel) {
        this.managerModel = managerModel;
    }

    //单例
    public static OpenLockBean mHolder;

    public List<DDSUploadFvpInfo> getDdsUploadFvpInfos() {
        return ddsUploadFvpInfos;
    }

    public void setDdsUploadFvpInfos(List<DDSUploadFvpInfo> ddsUploadFvpInfos) {
        this.ddsUploadFvpInfos = ddsUploadFvpInfos;
    }

    /**
     * unlockFlag is not parceled, so a received copy reads 0 unless it is set again.
     */
    public int getUnlockFlag() {
        return unlockFlag;
    }

    public void setUnlockFlag(int unlockFlag) {
        this.unlockFlag = unlockFlag;
    }

    //上报后台解锁标识
    private int unlockFlag;

    public String getTaskTypeGather() {
        return taskTypeGather;
    }

    public void setTaskTypeGather(String taskTypeGather) {
        this.taskTypeGather = taskTypeGather;
    }

    private String taskTypeGather;

    public boolean isLockJump() {
        return isLockJump;
    }

    public void setLockJump(boolean lockJump) {
        this.isLockJump = lockJump;
    }

    /**
     * Starts false and is never read from the parcel, so a received copy always reports false.
     */
    private boolean isLockJump = false;

    //来源
    public String getSourceOp() {
        return sourceOp;
    }

    public void setSourceOp(String sourceOp) {
        this.sourceOp = sourceOp;
    }

    private String sourceOp;

    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    /**
     * Parceled last, after both DDS lists, so it is the final int in the stream.
     */
    private int orgIndex;

    @Override
    public String toString() {
        // Covers the parceled fields through ddsUploadBeanList plus orgIndex; isFinal,
        // managerModel and ddsUploadFvpInfos are left out. OMCSChooseTaskParam has no toString of
        // its own, so it prints as class name and hash code.
        return "OpenLockBean{" +
                "blutoothResult='" + blutoothResult + '\'' +
                ", blutoothOpenOrClose='" + blutoothOpenOrClose + '\'' +
                ", closeLock='" + closeLock + '\'' +
                ", openLock='" + openLock + '\'' +
                ", startLokcAction='" + startLokcAction + '\'' +
                ", openLockStartAction='" + openLockStartAction + '\'' +
                ", closeLockStartAction='" + closeLockStartAction + '\'' +
                ", closeLockContinueConnectAction='" + closeLockContinueConnectAction + '\'' +
                ", operateEmpCode='" + operateEmpCode + '\'' +
                ", handoverCode='" + handoverCode + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", lockInfo=" + lockInfo +
                ", lockStatus='" + lockStatus + '\'' +
                ", btLockType='" + btLockType + '\'' +
                ", taskType='" + taskType + '\'' +
                ", omcsUploadBean=" + omcsUploadBean +
                ", omcsUpload='" + omcsUpload + '\'' +
                ", omcsChooseTaskParam=" + omcsChooseTaskParam + '\'' +
                ", ddsUploadBeanList=" + (ddsUploadBeanList == null ? "ddsUploadBeanList is empty" : ddsUploadBeanList) + '\'' +
                ", orgIndex=" + orgIndex +
                '}';
    }
}
