/*
 * One physical bag in a prebuild bag list: its site, bag number, cabinet position, status,
 * destination, bag marker digit, limit type, RFID, build type, temporary flag and waybills, plus
 * two selection flags and rule settings. Instances arrive inside PrebuildBagListRespBean.
 * bagStatus is the only field with a default: both its getter and its setter turn null into -1.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class PrebuildBagBean {
    public String orgCode; // 操作网点编码,例如755R
    public String bagNo; // 始发大部
    private String bagMapCode; // 柜位
    /**
     * Declared as Integer, but the setter never stores null, so null remains only while
     * setBagStatus has not been called, and the getter covers that case too.
     */
    private Integer bagStatus; // 实体包状态
    private String destCode; // 目的地编码，目的six编码
    private String bagNoMark; // 包代数字
    private String limitTypeCode; // 图形代码
    private String rfid; // rfid
    private String buildBagType; // 组包类型
    private String tempBagFlag; // 临时包标志
    private List<String> waybillNoList; // 运单列表
    /**
     * The accessors are named isChecked and setChecked, so bean tools derive a property called
     * checked while the field itself is named isChecked.
     */
    private boolean isChecked;
    private boolean isSelectedWithLastWaybill; // 是否选择分拨模式下的最后一票组包
    private String projectName; // 预装模板
    /**
     * Integer, so null is a third state beside 0 and 1, and its getter returns null as is, unlike
     * bagStatus.
     */
    private Integer baseRuleFlag; // 规则切换标志[0:关闭 1:打开]
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long waybillType; // 运单类型

    public String getBagMapCode() {
        return bagMapCode;
    }

    public void setBagMapCode(String bagMapCode) {
        this.bagMapCode = bagMapCode;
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

    /**
     * Example: a bean built with no status returns -1 here, so comparing the result with an int
     * never unboxes a null.
     */
    public Integer getBagStatus() {
        return bagStatus == null ? -1 : bagStatus;
    }

    public void setBagStatus(Integer bagStatus) {
        // Passing null stores -1, so a later getBagStatus gives -1 rather than null.
        this.bagStatus = bagStatus == null ? -1 : bagStatus;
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

    /**
     * Returns the stored list itself, not a copy; null until set.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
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

    /**
     * Defaults to false for a new bean, since the field is a primitive boolean.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSelectedWithLastWaybill() {
        return isSelectedWithLastWaybill;
    }

    public void setSelectedWithLastWaybill(boolean selectedWithLastWaybill) {
        isSelectedWithLastWaybill = selectedWithLastWaybill;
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

    public long getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(long waybillType) {
        this.waybillType = waybillType;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }
}
