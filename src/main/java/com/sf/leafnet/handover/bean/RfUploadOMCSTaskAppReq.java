/*
 * Carries one unload upload for an OMCS task from the app: requirement and task IDs, operating
 * department, operator, unload type, grid and zone codes, and a single ContentInfo for what was
 * unloaded. RfUnloadAndSortReq nests it as unloadOmcsReq.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

/**
 * 上传OMCS卸货任务（App卸货作业）
 */
public class RfUploadOMCSTaskAppReq {

    /**
     * 需求Id
     */
    private String requireId;

    /**
     * 任务编码
     */
    private String taskCode;

    /**
     * 操作部门
     */
    private String orgCode;
    /**
     * 操作人
     */
    private String operateEmpCode;
    /**
     * 卸货类型
     */
    private String unloadType;
    /**
     * 网格
     */
    private String notZoneAddr;
    /**
     * 分区
     */
    private String zoneAddrCode;
    /**
     * A single entry, unlike the ContentInfo lists on the unloaded-task beans, so one upload
     * covers one content item; it is null when unset.
     */
    private ContentInfo contentInfo;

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

    /**
     * Every value is passed through as given; no method here validates or trims it.
     */
    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getUnloadType() {
        return unloadType;
    }

    public void setUnloadType(String unloadType) {
        this.unloadType = unloadType;
    }

    /**
     * notZoneAddr and zoneAddrCode are stored separately, and nothing here derives one from the
     * other.
     */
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

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }
}
