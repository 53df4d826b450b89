/*
 * Describes one prebuilt bag entry with one waybill. It holds operator and destination codes,
 * weight, weight type, volume and real weight as strings, and the bag's id, mark, status, build
 * type, temp-bag flag, limit type, bag number and organization code. It also has a long scan time,
 * a boolean flag, two state booleans (checked and repetition) and a map from strings to string
 * lists. It is a plain mutable holder; bagNo and orgCode are public, so they can be changed
 * directly as well as through their setters.
 */
package com.sf.leafnet.dbres.entity;

import java.util.List;
import java.util.Map;

/**
 * <p>预建包 获取运单号 接口实体</p>
 */
public class OldNetPrebuildWaybillBeanEntity {

    private String operateEmpCode; //操作员工号
    private String originalDestCode; //原始道口
    private String ext1; //   拓展字段1
    private String ext2; //  拓展字段2
    private String weight; //重量
    private String weightType; //重量code
    private String volume; //   体积
    private String advanceTempBagId; //临时包ID
    private String bagNoMark; //袋类型
    private String bagStatus; //袋状态

    private String baseRuleFlag; //   其他字段
    private String buildBagType; //   类型
    private String projectName; //   项目名称
    private String tempBagFlag; //   临包/固包标志
    private String destCode; //   目的地编码
    private String limitTypeCode; //限制类型编码
    /**
     * Because bagNo and orgCode are public, a write can bypass setBagNo and setOrgCode. The
     * getters return whatever was last written by either path.
     */
    public String bagNo; //  临时集包号
    public String orgCode; //   网点编码
    private String realWeightQty; //实际重量
    /**
     * Set to 0 explicitly, which matches the default for a long field. Unlike in the temp bag
     * entity, scan time here is a number rather than a string.
     */
    private long scanTime = 0; //   扫描时间
    private String waybillNo; //运单号
    private boolean noUploadFvp209Flag = false;

    /**
     * isChecked starts false and is changed only through setChecked; no other field depends on it.
     */
    private boolean isChecked;
    /**
     * Starts false. setRepetition is the only way to change it from outside the class, and nothing
     * here computes it from the map or the waybill number.
     */
    private boolean isRepetition = false;//是否存在于运单号数据中，true表示存在重复的运单号
    private Map<String, List<String>> waybillList;

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    public boolean isRepetition() {
        return isRepetition;
    }

    public void setRepetition(boolean repetition) {
        isRepetition = repetition;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Map<String, List<String>> getWaybillList() {
        return waybillList;
    }

    /**
     * Stores the given map reference as is, and getWaybillList returns that same reference, so
     * changes made through either side show up in both. null is accepted.
     */
    public void setWaybillList(Map<String, List<String>> waybillList) {
        this.waybillList = waybillList;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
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

    /**
     * Starts false; unlike the temp bag entity, this class gives the flag a getter and a setter.
     */
    public boolean isNoUploadFvp209Flag() {
        return noUploadFvp209Flag;
    }

    public void setNoUploadFvp209Flag(boolean noUploadFvp209Flag) {
        this.noUploadFvp209Flag = noUploadFvp209Flag;
    }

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

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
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

    public String getTempBagFlag() {
        return tempBagFlag;
    }

    public void setTempBagFlag(String tempBagFlag) {
        this.tempBagFlag = tempBagFlag;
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

    /**
     * advanceTempBagId is a string kept separately from bagNo; nothing here links the two.
     */
    public String getAdvanceTempBagId() {
        return advanceTempBagId;
    }

    public void setAdvanceTempBagId(String advanceTempBagId) {
        this.advanceTempBagId = advanceTempBagId;
    }
}
