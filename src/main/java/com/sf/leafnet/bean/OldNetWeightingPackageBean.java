/*
 * Holds one package's codes and identifiers, plus a list of WayBillNoAndWeight entries, as a
 * mutable bean. Every field is private and reached only through its own getter and setter. These
 * store and return values as given, with no checks or conversion. No field has a default, so each
 * one stays null until its setter runs.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.WayBillNoAndWeight;

import java.util.List;

public class OldNetWeightingPackageBean {
    private String baseRuleFlag;
    private String limitTypeCode;
    private String bagNoMark;
    private String destDeptCode;
    private String destZoneCode;
    private String departTm;
    private String buildBagType;
    private String accountantCode;
    private String packageNo;
    /**
     * The only collection field, and its element type comes from com.sf.basebiz.bean rather than
     * from this package.
     */
    private List<WayBillNoAndWeight> objList;
    private String receiveDeptCode;
    private String consigneeEmpCode;
    /**
     * Spelled with a capital ID, and the accessors getCageID and setCageID carry the same
     * spelling.
     */
    private String cageID;

    public String getBaseRuleFlag() {
        return baseRuleFlag;
    }

    public void setBaseRuleFlag(String baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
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

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    public String getDepartTm() {
        return departTm;
    }

    public void setDepartTm(String departTm) {
        this.departTm = departTm;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getAccountantCode() {
        return accountantCode;
    }

    public void setAccountantCode(String accountantCode) {
        this.accountantCode = accountantCode;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }


    /**
     * Returns the stored list itself, or null if setObjList was never called. Callers must handle
     * null, and any change they make to the list is seen through this bean.
     */
    public List<WayBillNoAndWeight> getObjList() {
        return objList;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
     * to that list show up in this bean.
     */
    public void setObjList(List<WayBillNoAndWeight> objList) {
        this.objList = objList;
    }

    public String getReceiveDeptCode() {
        return receiveDeptCode;
    }

    public void setReceiveDeptCode(String receiveDeptCode) {
        this.receiveDeptCode = receiveDeptCode;
    }

    public String getConsigneeEmpCode() {
        return consigneeEmpCode;
    }

    public void setConsigneeEmpCode(String consigneeEmpCode) {
        this.consigneeEmpCode = consigneeEmpCode;
    }

    public String getCageID() {
        return cageID;
    }

    public void setCageID(String cageID) {
        this.cageID = cageID;
    }
}
