/*
 * Describes one cage at an organization: its identifiers, destination and limit codes, status and
 * type. It also holds the counts and the list of waybill contents already loaded that meet the
 * total weight. Fields are only stored and returned, and the class computes nothing from them.
 */
package com.sf.leafnet.bean;

import java.util.List;

/**
 * 笼车
 */
public class BigCustomerCageBean {
    //笼子号
    private String cageId;
    //（笼子）资产号
    private String cageAssetId;
    //（笼子）号码
    private String cageNo;
    //机构（网点）
    private String orgCode;
    //笼子目的地
    private String cageDestCode;
    //笼子限制通达代码
    private String cageLimitTypeCode;
    //笼子状态
    private int cageStatus;
    //笼子类型
    private int cageType;
    //笼子内现有满足总重量的单号个数
    private int totalNum;
    //笼子内现有满足总重量，要因素化处理的单号个数
    private int waybillNum;
    //笼子内现有满足总重量，统一称重的包裹个数
    private int bagNum;
    //笼子内现有满足总重量的单号信息
    private List<BigCustomerCageContentBean> contentVoList;

    public String getCageId() {
        return cageId;
    }

    public void setCageId(String cageId) {
        this.cageId = cageId;
    }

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

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    public String getCageLimitTypeCode() {
        return cageLimitTypeCode;
    }

    public void setCageLimitTypeCode(String cageLimitTypeCode) {
        this.cageLimitTypeCode = cageLimitTypeCode;
    }

    /**
     * cageStatus and cageType are bare ints with no named constants here, and both default to 0
     * when never set.
     */
    public int getCageStatus() {
        return cageStatus;
    }

    public void setCageStatus(int cageStatus) {
        this.cageStatus = cageStatus;
    }

    public int getCageType() {
        return cageType;
    }

    public void setCageType(int cageType) {
        this.cageType = cageType;
    }

    /**
     * totalNum is stored on its own: nothing here keeps it equal to waybillNum plus bagNum or to
     * the size of contentVoList, so whoever fills the bean sets each count separately.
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

    /**
     * Returns the list reference held by the bean, not a copy, so changes made through it are seen
     * by every holder of this bean. It stays null until setContentVoList is called.
     */
    public List<BigCustomerCageContentBean> getContentVoList() {
        return contentVoList;
    }

    public void setContentVoList(List<BigCustomerCageContentBean> contentVoList) {
        this.contentVoList = contentVoList;
    }
}
