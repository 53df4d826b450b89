/*
 * Request parameters for fetching bag information ahead of bag building: bag and waybill numbers,
 * organization, operation model, team, piece category, preload template, destination, limit type
 * code and a waybill type. Every accessor stores and returns its value unchanged, so string fields
 * and model read as null until set.
 */
package com.sf.leafnet.buildunit.bean;

public class PreGetBagInfoReqBean {
    // 包Id
    private String bagNo;
    // 单号
    private String waybillNo;
    // 组织编码
    private String orgCode;
    // 操作型号
    private Integer model;
    // 操作班组
    private String teamCode;
    // 件类别
    private String buildBagType;
    // 预装模板
    private String projectName;
    private String destCode;
    // 图形代码:联运代码
    private String limitTypeCode;
    /**
     * Primitive long, so an unset waybill type reads 0 and cannot be told apart from an explicit
     * 0, unlike model, which can be null.
     */
    private long waybillType;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Returns the Integer as stored, so unboxing it into an int throws when model was never set.
     */
    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public long getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(long waybillType) {
        this.waybillType = waybillType;
    }
}
