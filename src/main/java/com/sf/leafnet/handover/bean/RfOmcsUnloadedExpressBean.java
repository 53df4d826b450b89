/*
 * Describes one unloaded task: its requirement and task numbers, operating org, status, grid,
 * three unload counts, and the ContentInfo entries that were unloaded. Instances are the elements
 * of the list in RfOmcsUnloadedExpressRespBean.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.List;

/**
 * 已卸车的任务bean
 */
public class RfOmcsUnloadedExpressBean {
    /**
     * 需求单号
     */
    private String requireId;
    /**
     * 任务单号
     */
    private String taskCode;
    private String orgCode;
    private String taskStatus;
    private String notZoneAddr;
    /**
     * 卸货运单数
     */
    private String unloadWaybillCount;
    /**
     * This count and the other unload counts are Strings, not numbers. A missing key gives null,
     * and a present value must be parsed: "12" passed to Integer.parseInt gives 12, while null
     * makes it throw NumberFormatException.
     */
    private String unloadZmjCount;
    private String unloadBagCount;
    /**
     * A list here, whereas RfUploadOMCSTaskAppReq carries a single ContentInfo per upload; it is
     * null, not empty, when absent.
     */
    private List<ContentInfo> contentInfos;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public List<ContentInfo> getContentInfos() {
        return contentInfos;
    }

    public void setContentInfos(List<ContentInfo> contentInfos) {
        this.contentInfos = contentInfos;
    }

    /**
     * Returns the count text as stored, with no parsing or default.
     */
    public String getUnloadWaybillCount() {
        return unloadWaybillCount;
    }

    public void setUnloadWaybillCount(String unloadWaybillCount) {
        this.unloadWaybillCount = unloadWaybillCount;
    }

    public String getUnloadZmjCount() {
        return unloadZmjCount;
    }

    public void setUnloadZmjCount(String unloadZmjCount) {
        this.unloadZmjCount = unloadZmjCount;
    }

    public String getUnloadBagCount() {
        return unloadBagCount;
    }

    public void setUnloadBagCount(String unloadBagCount) {
        this.unloadBagCount = unloadBagCount;
    }
}
