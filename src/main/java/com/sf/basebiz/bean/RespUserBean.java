/*
 * Describes a user returned by a user check: identity and position, service and belonging
 * departments, net code and name, area-check and arrange-intercept results, enforce, train and
 * permission statuses, and a list of net entries. Every field is a string except the list, and
 * each accessor stores or returns its value unchanged, so all start as null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User answered by checkUser.
 */
public class RespUserBean implements Serializable {
    private String username;
    private String name;
    private String positionName;
    private String serviceDept;
    /**
     * A result string; no allowed values are defined or checked here.
     */
    private String areaCheckResult;
    /**
     * arrangeIntercept and arrangeInterceptDesc are set separately; nothing keeps the description
     * in step with the flag.
     */
    private String arrangeIntercept;
    private String arrangeInterceptDesc;
    private String netCode;
    private String netName;
    /**
     * belongDeptCode and belongDeptName are independent of serviceDept and netCode; the class
     * keeps no consistency between them.
     */
    private String belongDeptCode;
    private String belongDeptName;
    private String enforceStatus;
    private String trainStatus;
    /**
     * Permissions arrive as one string, not a list; any splitting or parsing is left to the
     * reader.
     */
    private String permissions;
    /**
     * Java serialization of a RespUserBean succeeds only if this list and each NetAndSubInfo in it
     * are Serializable; the getter hands out the stored list itself.
     */
    private List<NetAndSubInfo> netAndSubInfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getServiceDept() {
        return serviceDept;
    }

    public void setServiceDept(String serviceDept) {
        this.serviceDept = serviceDept;
    }

    public String getAreaCheckResult() {
        return areaCheckResult;
    }

    public void setAreaCheckResult(String areaCheckResult) {
        this.areaCheckResult = areaCheckResult;
    }

    public String getArrangeIntercept() {
        return arrangeIntercept;
    }

    public void setArrangeIntercept(String arrangeIntercept) {
        this.arrangeIntercept = arrangeIntercept;
    }

    public String getArrangeInterceptDesc() {
        return arrangeInterceptDesc;
    }

    public void setArrangeInterceptDesc(String arrangeInterceptDesc) {
        this.arrangeInterceptDesc = arrangeInterceptDesc;
    }

    public String getNetCode() {
        return netCode;
    }

    public void setNetCode(String netCode) {
        this.netCode = netCode;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getBelongDeptCode() {
        return belongDeptCode;
    }

    public void setBelongDeptCode(String belongDeptCode) {
        this.belongDeptCode = belongDeptCode;
    }

    public String getBelongDeptName() {
        return belongDeptName;
    }

    public void setBelongDeptName(String belongDeptName) {
        this.belongDeptName = belongDeptName;
    }

    public String getEnforceStatus() {
        return enforceStatus;
    }

    public void setEnforceStatus(String enforceStatus) {
        this.enforceStatus = enforceStatus;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public List<NetAndSubInfo> getNetAndSubInfo() {
        return netAndSubInfo;
    }

    public void setNetAndSubInfo(List<NetAndSubInfo> netAndSubInfo) {
        this.netAndSubInfo = netAndSubInfo;
    }
}
