/*
 * Describes one loaded task: its requirement and task numbers, operating org, status, destination
 * department and grid, the original waybill count, and the ContentInfo entries that were loaded.
 * It is a plain holder, and RfAlLoadedExpressRespBean collects instances of it in a list.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.List;

public class RfAlLoadedExpressBean {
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
    /**
     * A primitive int, so a payload without this key leaves 0, which cannot be told apart from a
     * real count of zero.
     */
    private int originWaybillCount;
    private String destDeptCode;
    private String notZoneAddr;
    /**
     * Null, not an empty list, when the payload omits it, so check it before iterating.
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

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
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

    public int getOriginWaybillCount() {
        return originWaybillCount;
    }

    public void setOriginWaybillCount(int originWaybillCount) {
        this.originWaybillCount = originWaybillCount;
    }
}
