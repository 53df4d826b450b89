/*
 * Describes one container as a plain data holder with accessor pairs and no logic: its number and
 * type, source and destination codes, status, the numbers it holds and several counts and flags.
 * Whatever a caller sets is returned unchanged, and list fields are shared, not copied.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class QueryContainerInfoResp {
    private String containerNo;
    private String containerType;
    private String srcDeptCode;
    private String destDeptCode;
    private String aoiDestDeptCode;
    private String destUnitAreaCode;
    private String status;
    private String limitTypeCode;
    /**
     * The content numbers are kept by reference; the getter returns this same list, so edits made
     * through it change this object, and it is null until set.
     */
    private List<String> contentNoList;
    /**
     * Primitive int fields such as this one default to 0, so an unset mark and a real 0 look the
     * same to readers.
     */
    private int containerMark;
    private String containerTag;
    /**
     * waybillNum, totalNum and bagNum are separate int counts; none is computed from contentNoList
     * or from each other, so a list of 5 numbers can sit beside a totalNum of 0 if only the list
     * was set.
     */
    private int waybillNum;
    private int totalNum;
    /**
     * virtualFlag is a String, not a boolean, so any text value is accepted and comparisons depend
     * on the caller.
     */
    private String virtualFlag;
    private int bagNum;
    private String cageAssetId;
    /**
     * The accessors are isChecked and setChecked, so the JavaBeans property name is checked while
     * the field name is isChecked; accessor-based and field-based mappers therefore see different
     * keys.
     */
    private boolean isChecked;
    private String deriveContainerType;
    private String containerSceneTag;//场景标签

    public String getVirtualFlag() {
        return virtualFlag;
    }

    public void setVirtualFlag(String virtualFlag) {
        this.virtualFlag = virtualFlag;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestUnitAreaCode() {
        return destUnitAreaCode;
    }

    public void setDestUnitAreaCode(String destUnitAreaCode) {
        this.destUnitAreaCode = destUnitAreaCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public List<String> getContentNoList() {
        return contentNoList;
    }

    public void setContentNoList(List<String> contentNoList) {
        this.contentNoList = contentNoList;
    }

    public int getContainerMark() {
        return containerMark;
    }

    public void setContainerMark(int containerMark) {
        this.containerMark = containerMark;
    }

    public String getContainerTag() {
        return containerTag;
    }

    public void setContainerTag(String containerTag) {
        this.containerTag = containerTag;
    }

    public int getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(int waybillNum) {
        this.waybillNum = waybillNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    public String getCageAssetId() {
        return cageAssetId;
    }

    public void setCageAssetId(String cageAssetId) {
        this.cageAssetId = cageAssetId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDeriveContainerType() {
        return deriveContainerType;
    }

    public void setDeriveContainerType(String deriveContainerType) {
        this.deriveContainerType = deriveContainerType;
    }

    public String getContainerSceneTag() {
        return containerSceneTag;
    }

    public void setContainerSceneTag(String containerSceneTag) {
        this.containerSceneTag = containerSceneTag;
    }

    public String getAoiDestDeptCode() {
        return aoiDestDeptCode;
    }

    public void setAoiDestDeptCode(String aoiDestDeptCode) {
        this.aoiDestDeptCode = aoiDestDeptCode;
    }
}
