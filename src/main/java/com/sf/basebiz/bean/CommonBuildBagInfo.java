/*
 * Groups one bag's build data: identifiers (bag id, bag number, cell, RFID, asset code, box
 * numbers), plan, organisation and destination codes, piece, container and build types, a status
 * int, and the list of waybills packed into the bag. Pure mutable holder: accessors store and
 * return values unchanged, and the waybill list is kept as the caller's own reference. Because it
 * implements Serializable, Java serialization writes every field, including each
 * CommonBuildBagWaybillInfo in the list, which is Serializable too.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 新增/修改规则时入参的组包信息
 **/
public class CommonBuildBagInfo implements Serializable {
    private String bagId;
    private String cellNo;
    /**
     * Primitive int, so an unset status reads 0 and cannot be null, unlike the String fields
     * around it.
     */
    private int bagStatus;
    private String boardingBoxNo;
    private String buildBagType;

    public String getCboxNo() {
        return cboxNo;
    }

    public void setCboxNo(String cboxNo) {
        this.cboxNo = cboxNo;
    }

    private String cboxNo;


    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    private String planType;
    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    private String orgCode;

    public String getSortPlanName() {
        return sortPlanName;
    }

    public void setSortPlanName(String sortPlanName) {
        this.sortPlanName = sortPlanName;
    }

    private String sortPlanName;

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    private String bagDestCode;

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public int getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(int bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    private String bagNo;

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    private String rfid;

    public List<CommonBuildBagWaybillInfo> getWaybillInfoList() {
        return waybillInfoList;
    }

    public void setWaybillInfoList(List<CommonBuildBagWaybillInfo> waybillInfoList) {
        this.waybillInfoList = waybillInfoList;
    }

    /**
     * Holds the caller's list object itself; for Java serialization to succeed, that list's own
     * class must also be serializable, which depends on what the caller passes in.
     */
    private List<CommonBuildBagWaybillInfo> waybillInfoList;

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    private String limitTypeCode;

    public String getBoardingBoxNo() {
        return boardingBoxNo;
    }

    public void setBoardingBoxNo(String boardingBoxNo) {
        this.boardingBoxNo = boardingBoxNo;
    }

    private String pieceType;

    public String getPieceType() {
        return pieceType;
    }

    public void setPieceType(String pieceType) {
        this.pieceType = pieceType;
    }

    /**
     * Container type is kept as text, so codes keep any leading zeros and are never checked here.
     */
    private String containerType;

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }


    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    /**
     * Declared after its accessors; it is null until setAssetCode is called.
     */
    private String assetCode;
}
