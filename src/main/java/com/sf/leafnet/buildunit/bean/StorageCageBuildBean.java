/*
 * Mutable state of a storage cage being built: cage number and asset id, operating department,
 * cage destination, status, waybill destination, limit type, waybill list and four counts. The
 * counts are separate ints (total, waybills, bags and pockets) and no code links them. Callers set
 * each count themselves. All fields default to null or 0.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class StorageCageBuildBean {
    private String cageNo;
    private String cageAssetId; // cage assets id
    private String operateDeptCode;
    private String cageDestCode;
    /**
     * An int, so a status of 0 cannot be told apart from one never set.
     */
    private int cageStatus;
    private int totalNum;
    private int waybillNum; // 预组件中运单的数量
    private int bagNum; // 预组集包中包件的数量
    private int pocketNum; // 预组件中袋子的数量
    /**
     * Separate from cageDestCode; nothing here keeps the two in step.
     */
    private String waybillDestCode;
    private String limitTypeCode;
    /**
     * Held by reference without a copy, so changes made through the getter's result show up in
     * this bean.
     */
    private List<String> waybillNoList;

    public String getCageAssetId() {
        return cageAssetId;
    }

    public void setCageAssetId(String cageAssetId) {
        this.cageAssetId = cageAssetId;
    }

    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }

    public String getOperateDeptCode() {
        return operateDeptCode;
    }

    public void setOperateDeptCode(String operateDeptCode) {
        this.operateDeptCode = operateDeptCode;
    }

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    public int getCageStatus() {
        return cageStatus;
    }

    public void setCageStatus(int cageStatus) {
        this.cageStatus = cageStatus;
    }

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    /**
     * Returned exactly as last set: setting waybillNum 3, bagNum 2 and pocketNum 1 leaves totalNum
     * at its previous value, 0 by default.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(int waybillNum) {
        this.waybillNum = waybillNum;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    public int getPocketNum() {
        return pocketNum;
    }

    public void setPocketNum(int pocketNum) {
        this.pocketNum = pocketNum;
    }
}
