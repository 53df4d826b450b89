/*
 * Carries a request to save a morning task: plan code, operation type, status, site and city
 * codes, operator number, operation time and the list of inspected content items. Most fields are
 * public and also have accessors, so they can be set either way. contentInfoList is the only
 * private field.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 提交晨会任务保存的bean
 */
public class MorningDispatchUpdateTaskReq implements Serializable
{
    /**
     * 计划编码
     */
    public String taskCode;
    /**
     * 操作类型
     */
    public String operateType;
    /**
     * 任务状态
     */
    public String taskStatus;
    /**
     * 网点code
     */
    public String orgCode;
    /**
     * 操作员工号
     */
    public String operateEmpCode;
    /**
     *操作时间
     */
    public Long scanTm;

    /**
     * 操作城市code
     */
    public String cityCode;
    /**
     * 晨检内件
     */
    private List<MorningDispatchContentInfo> contentInfoList;


    public String getTaskCode() {
        return taskCode;
    }

    /**
     * Writes the same public field that callers may also assign directly, so either path leaves
     * the bean in the same state. The setters for the other public fields behave alike.
     */
    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOperateEmpCpde() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    /**
     * Returns the boxed time, which is null when unset. Unboxing it into a long without a check
     * throws NullPointerException.
     */
    public Long getScanTm() {
        return scanTm;
    }

    public void setScanTm(Long scanTm) {
        this.scanTm = scanTm;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns the stored list, or null if it was never set. This getter and its setter are the
     * only access to the list, since the field is private.
     */
    public List<MorningDispatchContentInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void setContentInfoList(List<MorningDispatchContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }
}
