/*
 * Request for a batch grid-cell lookup over many waybills at once: shared bag settings such as bag
 * number, destination, limit type, bag marker digit, build type, mode, rule flag and template,
 * plus a list of PrebuildSortWaybillInfo entries. Here bagStatus and baseRuleFlag are Strings,
 * while PrebuildBagBean and PrebuildBagReqBean hold them as Integer. Values copied from those
 * beans must therefore be converted, for example Integer 1 to "1", and a null Integer should not
 * become the text "null".
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class PrebuildBatchGridReqBean {
    // 始发网点编码
    private String bagNo;
    // 目的地编码
    private String destCode;
    // 图形代码
    private String limitTypeCode;
    // 包代数字
    private String bagNoMark;
    // 组包类型
    private String buildBagType;
    // 组包模式
    private String bagStatus;
    // 规则切换标志
    private String baseRuleFlag;
    // 预装模板
    private String projectName;
    // 批量查询格口集合
    private List<PrebuildSortWaybillInfo> waybillNos;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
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

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getBaseRuleFlag() {
        return baseRuleFlag;
    }

    public void setBaseRuleFlag(String baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until set, so callers must check
     * before iterating.
     */
    public List<PrebuildSortWaybillInfo> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<PrebuildSortWaybillInfo> waybillNos) {
        this.waybillNos = waybillNos;
    }
}
