/*
 * Carries one weighing-and-load request for a task. It holds the requirement and task numbers,
 * org, a nested MonthPayReqBean customer-code check, line, destination department, grid,
 * accounting department and load type. It also holds the ContentInfo actually loaded, a
 * skip-count-limit flag, and the expected load both as a piece count and as a capacity string.
 * Callers fill it as a plain holder; no accessor validates, converts or defaults anything.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

public class RfWeightingAdvanceVehicleBean {


    /**
     * 需求单号
     */
    private String requireId;
    /**
     * 任务单号
     */
    private String taskCode;

    private String orgCode;

    /**
     * 客户编码校验请求
     */
    private MonthPayReqBean checkCustomerCodeReq;

    /**
     * 运行线路
     */
    private String lineCode;
    /**
     * 到达部门
     */
    private String destDeptCode;
    /**
     * 网格区域
     */
    private String notZoneAddr;
    /**
     * 核算部门
     */
    private String accountantCode;
    /**
     * 任务装载类型
     */
    private String type;
    /**
     * 实际装载的内容信息
     */
    private ContentInfo omcsContentInfo;
    /**
     * A Boolean wrapper with three states: true, false, and null when unset. The getter returns
     * the wrapper, so using it directly in a condition throws NullPointerException when it is
     * null.
     */
    private Boolean skipCountLimit;

    /**
     * 发货提货总量（件数）
     */
    private int exceptedLoadCount;
    /**
     * 发货提货总量（运力量+类型）
     */
    private String capacityLoad;


    public MonthPayReqBean getCheckCustomerCodeReq() {
        return checkCustomerCodeReq;
    }

    public void setCheckCustomerCodeReq(MonthPayReqBean checkCustomerCodeReq) {
        this.checkCustomerCodeReq = checkCustomerCodeReq;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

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

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountantCode() {
        return accountantCode;
    }

    public void setAccountantCode(String accountantCode) {
        this.accountantCode = accountantCode;
    }

    /**
     * The field and its accessors share the name omcsContentInfo, so field-based and
     * accessor-based JSON mapping both use that key.
     */
    public ContentInfo getOmcsContentInfo() {
        return omcsContentInfo;
    }

    public void setOmcsContentInfo(ContentInfo omcsContentInfo) {
        this.omcsContentInfo = omcsContentInfo;
    }

    public Boolean getSkipCountLimit() {
        return skipCountLimit;
    }

    public void setSkipCountLimit(Boolean skipCountLimit) {
        this.skipCountLimit = skipCountLimit;
    }

    /**
     * A primitive int, so an unset count reads as 0, which looks the same as an expected load of
     * zero.
     */
    public int getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(int exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    /**
     * A String that holds amount and type together. This class does not split it, so callers parse
     * it themselves.
     */
    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }
}
