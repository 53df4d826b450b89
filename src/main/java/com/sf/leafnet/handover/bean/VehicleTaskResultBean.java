/*
 * Holds the result of a vehicle task query: error code and message, a success flag, the matching
 * VehicleTaskBean list, lock information, scan code, node type, seal flag and prepositioning data.
 * Several fields are public and can be set directly as well as through setters. Only getTaskList
 * turns null into a new empty list, and that list is not stored.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.PreposeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleTaskResultBean implements Serializable {
    public String errorCode;
    public String errorMessage;
    /**
     * This field is public and defaults to false, so a result that is never marked successful
     * reads as failed.
     */
    public boolean isQuerySuccess;
    private List<VehicleTaskBean> taskList;
    /**
     * The field is named LockInfo, the same as its type; inside setLockInfo the bare name LockInfo
     * refers to this field, while in type positions such as lockInfoFromDDS it still names the
     * class.
     */
    public List<LockInfo> LockInfo;
    public String scanCode;
    public String nodeType;//节点类型：0-校验交接；1-校验运转；其他值：定义后续扩展
    public LockInfo lockInfoFromDDS;
    /**
     * Stored as text, so a check must compare against "true" rather than test a boolean; it is
     * null when the optional flag was absent.
     */
    public String sealFlag; // 是否封车该字段是非必填字段，取值范围：true=是、false=否


    private boolean queryPPRight;
    /**
     * Defaults to 0 when unset.
     */
    private int orgIndex;
    private PreposeInfo queryPPInfoAppRes;
    private String resourceBizType;//枚举值，1-智中台-航空费到付 2- 综合-落地自取类业务

    /**
     * Returns false until setQueryPPRight(true) is called.
     */
    public boolean getQueryPPRight() {
        return queryPPRight;
    }

    public void setQueryPPRight(boolean queryPPRight) {
        this.queryPPRight = queryPPRight;
    }

    public List<VehicleTaskBean> getTaskList() {
        if (taskList == null) {
            return new ArrayList<>();
        }
        return taskList;
    }

    public void setTaskList(List<VehicleTaskBean> taskList) {
        this.taskList = taskList;
    }

    public boolean isQuerySuccess() {
        return isQuerySuccess;
    }

    public void setQuerySuccess(boolean querySuccess) {
        isQuerySuccess = querySuccess;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<LockInfo> getLockInfo() {
        return LockInfo;
    }

    public void setLockInfo(List<LockInfo> lockInfo) {
        LockInfo = lockInfo;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public LockInfo getLockInfoFromDDS() {
        return lockInfoFromDDS;
    }

    public void setLockInfoFromDDS(LockInfo lockInfoFromDDS) {
        this.lockInfoFromDDS = lockInfoFromDDS;
    }

    public String getSealFlag() {
        return sealFlag;
    }

    public void setSealFlag(String sealFlag) {
        this.sealFlag = sealFlag;
    }

    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    public PreposeInfo getQueryPPInfoAppRes() {
        return queryPPInfoAppRes;
    }

    public void setQueryPPInfoAppRes(PreposeInfo queryPPInfoAppRes) {
        this.queryPPInfoAppRes = queryPPInfoAppRes;
    }

    public String getResourceBizType() {
        return resourceBizType;
    }

    public void setResourceBizType(String resourceBizType) {
        this.resourceBizType = resourceBizType;
    }
}
