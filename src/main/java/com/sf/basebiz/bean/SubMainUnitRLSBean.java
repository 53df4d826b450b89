/*
 * Carries the route-label data of one waybill unit: destination routing codes, sender and receiver
 * addresses, product code and name, company, contact and phone for both addressee and consignor,
 * and a quantity. Every field but quantity is a string passed in and out unchanged, so any of them
 * can be null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Route label of a son-mother unit.
 */
public class SubMainUnitRLSBean implements Serializable {
    private String waybillNo;
    /**
     * The accessors are getABflag and setABflag, so the field name and the accessor-derived
     * property name differ in the case of the first letter; a serializer reading fields and one
     * reading accessors may use different keys.
     */
    private String aBflag;
    private String destTeamCode;
    /**
     * codingMapping and codingMappingOut are separate values; no link between them is enforced.
     */
    private String codingMapping;
    private String codingMappingOut;
    private String receiverAddr;
    private String senderAddr;
    private String proCode;
    private String proName;
    /**
     * Addressee fields describe the receiving side and consignor fields the sending side; each
     * side keeps company, contact name and phone apart.
     */
    private String addresseeCompName;
    private String addresseeContName;
    /**
     * Phone numbers are plain strings with no format check.
     */
    private String addresseePhone;
    private String consignorCompName;
    private String consignorContName;
    private String consignorPhone;
    /**
     * An int that defaults to 0, so an unset quantity cannot be told apart from a real zero.
     */
    private int quantity;
    /**
     * destTransferCode, destRouteLabel, destDeptCode and destCityCode are four independent
     * destination strings; setting one does not fill the others.
     */
    private String destTransferCode;
    private String destRouteLabel;
    private String destDeptCode;
    private String destCityCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getABflag() {
        return aBflag;
    }

    public void setABflag(String aBflag) {
        this.aBflag = aBflag;
    }

    public String getDestTeamCode() {
        return destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getCodingMapping() {
        return codingMapping;
    }

    public void setCodingMapping(String codingMapping) {
        this.codingMapping = codingMapping;
    }

    public String getCodingMappingOut() {
        return codingMappingOut;
    }

    public void setCodingMappingOut(String codingMappingOut) {
        this.codingMappingOut = codingMappingOut;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public String getSenderAddr() {
        return senderAddr;
    }

    public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getAddresseeCompName() {
        return addresseeCompName;
    }

    public void setAddresseeCompName(String addresseeCompName) {
        this.addresseeCompName = addresseeCompName;
    }

    public String getAddresseeContName() {
        return addresseeContName;
    }

    public void setAddresseeContName(String addresseeContName) {
        this.addresseeContName = addresseeContName;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public void setAddresseePhone(String addresseePhone) {
        this.addresseePhone = addresseePhone;
    }

    public String getConsignorCompName() {
        return consignorCompName;
    }

    public void setConsignorCompName(String consignorCompName) {
        this.consignorCompName = consignorCompName;
    }

    public String getConsignorContName() {
        return consignorContName;
    }

    public void setConsignorContName(String consignorContName) {
        this.consignorContName = consignorContName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDestTransferCode() {
        return destTransferCode;
    }

    public void setDestTransferCode(String destTransferCode) {
        this.destTransferCode = destTransferCode;
    }

    public String getDestRouteLabel() {
        return destRouteLabel;
    }

    public void setDestRouteLabel(String destRouteLabel) {
        this.destRouteLabel = destRouteLabel;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }
}
