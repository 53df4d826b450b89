/*
 * Carries the request parameters for a prebuild bag call: origin site, bag number, destination,
 * bag marker digit, limit type, build type, operator, team, operation model, preload template,
 * rule switch flag and waybill type. Every accessor stores and returns its value unchanged, and
 * the three public fields can also be set directly.
 */
package com.sf.leafnet.buildunit.bean;

public class PrebuildBagReqBean {
    public String orgCode; // 操作网点编码,例如755R
    public String bagNo; // 始发大部
    public String destCode; // 目的地编码，目的six编码
    private String bagNoMark; // 包代数字
    private String limitTypeCode; // 图形代码
    private String buildBagType; // 组包类型
    private String operateEmpCode; // 操作人
    private String teamCode; // 班组
    /**
     * Primitive int, so a request whose model was never set carries 0, which matches neither code
     * listed beside the field.
     */
    private int model; // 型号:10504 摆卡10505 扫图形
    private String projectName; // 预装模板
    /**
     * Being an Integer, leaving it null is how this bean represents the not-passed case, while
     * setting 0 marks the closed case.
     */
    private Integer baseRuleFlag; // 规则切换标志[0:关闭 1:打开] 如果关闭了之后需要传值0， 如果未关闭不需要传
    /**
     * Primitive long, so an unset waybill type reads 0.
     */
    private long waybillType; // 运单类型

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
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

    public Integer getBaseRuleFlag() {
        return baseRuleFlag;
    }

    public void setBaseRuleFlag(Integer baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public long getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(long waybillType) {
        this.waybillType = waybillType;
    }
}
