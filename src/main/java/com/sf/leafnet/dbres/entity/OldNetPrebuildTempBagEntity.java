/*
 * Holds one temporary bag record: bag number, scan time, weight, weight type and volume as
 * strings, organization and destination codes, limit type, bag mark and status, operator and
 * original destination codes, two extension strings, project name, base rule flag, an int grid
 * number and count limit, and a waybill number. It is Serializable and purely a mutable holder,
 * with no defaults, checks or derived values.
 */
package com.sf.leafnet.dbres.entity;

import java.io.Serializable;

/**
 * <p>缓存获取 接口实体</p>
 */
public class OldNetPrebuildTempBagEntity implements Serializable {
    private String bagNo;//袋号


    /**
     * Scan time, weight and volume are kept as strings rather than numbers, so any parsing or unit
     * handling is left to the code that reads them.
     */
    private String scanTime;//扫描时间
    private String weight;//重量
    private String weightType;//重量code
    private String volume;//体积
    private String orgCode;

    private String destCode;
    private String limitTypeCode;
    private String bagNoMark; //袋类型
    private String bagStatus; //袋状态
    private String operateEmpCode; //操作员工号
    /**
     * originalDestCode is stored separately from destCode, so both can be held at once; nothing
     * here copies one into the other.
     */
    private String originalDestCode; //原始道口
    private String ext1; //扩展字段ext1
    private String ext2; //扩展字段ext2
    private String projectName;
    private String baseRuleFlag;
    /**
     * gridNo and countLimit are ints that read 0 until set, so a value of 0 cannot be told apart
     * from an unset one.
     */
    private int gridNo;
    private int countLimit;
    private String waybillNo;//运单号
    private boolean noUploadFvp209Flag = false;//不上传fvp209标志

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * The getters return the fields as stored, so any string value may be null if it was never
     * set.
     */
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

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getOriginalDestCode() {
        return originalDestCode;
    }

    public void setOriginalDestCode(String originalDestCode) {
        this.originalDestCode = originalDestCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBaseRuleFlag() {
        return baseRuleFlag;
    }

    public void setBaseRuleFlag(String baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public int getGridNo() {
        return gridNo;
    }

    public void setGridNo(int gridNo) {
        this.gridNo = gridNo;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    /**
     * ext1 and ext2 are free string slots passed through unchanged; nothing here gives them a
     * format.
     */
    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
