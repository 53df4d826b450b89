/*
 * Describes one task that has been loaded: its requirement and task numbers, operating org,
 * status, grid, a list of monitor type strings, and the ContentInfo entries that were loaded. It
 * is the element type of the list in RfOmcsLoadedExpressRespBean. Unlike RfAlLoadedExpressBean, it
 * carries monitorTypes and has no destination or waybill count.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.List;

/**
 * 已装车的任务bean
 */
public class RfOmcsLoadedExpressBean {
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
     * Each entry is a raw string code. The list is null when the payload has no such key, so
     * callers check it before testing membership.
     */
    private List<String> monitorTypes;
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

    public List<String> getMonitorTypes() {
        return monitorTypes;
    }

    public void setMonitorTypes(List<String> monitorTypes) {
        this.monitorTypes = monitorTypes;
    }

    public List<ContentInfo> getContentInfos() {
        return contentInfos;
    }

    public void setContentInfos(List<ContentInfo> contentInfos) {
        this.contentInfos = contentInfos;
    }
}
