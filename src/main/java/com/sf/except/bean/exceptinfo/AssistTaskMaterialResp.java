/*
 * Response bean describing a material request: auto-close flag, customer reply time, complaint
 * code, remark, creator, material id and type, and the receiver's phone, account code, name and
 * address. It also holds a count for each kind of supply item: domestic and international
 * waybills, small and big file covers, six carton sizes and three plastic bag sizes. The doc
 * comment shows one sample record with the same keys. Every getter and setter is a plain field
 * access, and the counts are primitive ints, so any item never set reads as 0.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskMaterialResp implements Serializable{
    /**
     * autoClose : 1
     * cusReqReplyTime : 1517037240000
     * materialReceiverPhone :
     * carton2Num : 0
     * carton1Num : 0
     * complaintCode :
     * remark : 破损测试-测试-测试-测试-测试
     * carton6Num : 0
     * creator :
     * bigPlasticBagNum : 0
     * customerAddress : 地址地址地址地址地址
     * middlePlasticBagNum : 0
     * materialId : 555811001234
     * internationalWaybillNum : 0
     * customerName : 同学
     * carton4Num : 0
     * domesticWaybillNum : 0
     * smallFileCoverNum : 1
     * carton5Num : 0
     * customerAccountCode :
     * carton3Num : 0
     * superBigPlasticBagNum : 0
     * bigFileCoverNum : 0
     * materialType : 1
     */


    private String autoClose;
    /**
     * Held as a String here, while AssistTaskClientExperience keeps cusReqReplyTime as a primitive
     * long. Moving the value between the two needs an explicit parse such as Long.parseLong, which
     * throws NumberFormatException on non-numeric text.
     */
    private String cusReqReplyTime;
    private String materialReceiverPhone;
    /**
     * The count fields are plain ints with no range check, so any value a caller sets, negative
     * included, is stored as given.
     */
    private int carton2Num;
    private int carton1Num;
    private String complaintCode;
    private String remark;
    private int carton6Num;
    private String creator;
    private int bigPlasticBagNum;
    private String customerAddress;
    private int middlePlasticBagNum;
    /**
     * A String, so leading zeros and long digit runs are kept exactly as received, with no numeric
     * overflow.
     */
    private String materialId;
    private int internationalWaybillNum;
    private String customerName;
    private int carton4Num;
    private int domesticWaybillNum;
    private int smallFileCoverNum;
    private int carton5Num;
    private String customerAccountCode;
    private int carton3Num;
    private int superBigPlasticBagNum;
    private int bigFileCoverNum;
    private String materialType;

    /**
     * The accessors are grouped differently from the field declarations; the order of methods has
     * no effect on behaviour or on Java serialization.
     */
    public String getAutoClose() {
        return autoClose;
    }

    public void setAutoClose(String autoClose) {
        this.autoClose = autoClose;
    }

    public String getCusReqReplyTime() {
        return cusReqReplyTime;
    }

    public void setCusReqReplyTime(String cusReqReplyTime) {
        this.cusReqReplyTime = cusReqReplyTime;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialReceiverPhone() {
        return materialReceiverPhone;
    }

    public void setMaterialReceiverPhone(String materialReceiverPhone) {
        this.materialReceiverPhone = materialReceiverPhone;
    }

    public String getCustomerAccountCode() {
        return customerAccountCode;
    }

    public void setCustomerAccountCode(String customerAccountCode) {
        this.customerAccountCode = customerAccountCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * From here on the getters cover the item counts; each returns 0 when its count was never set.
     */
    public int getDomesticWaybillNum() {
        return domesticWaybillNum;
    }

    public void setDomesticWaybillNum(int domesticWaybillNum) {
        this.domesticWaybillNum = domesticWaybillNum;
    }

    public int getInternationalWaybillNum() {
        return internationalWaybillNum;
    }

    public void setInternationalWaybillNum(int internationalWaybillNum) {
        this.internationalWaybillNum = internationalWaybillNum;
    }

    public int getSmallFileCoverNum() {
        return smallFileCoverNum;
    }

    public void setSmallFileCoverNum(int smallFileCoverNum) {
        this.smallFileCoverNum = smallFileCoverNum;
    }

    public int getBigFileCoverNum() {
        return bigFileCoverNum;
    }

    public void setBigFileCoverNum(int bigFileCoverNum) {
        this.bigFileCoverNum = bigFileCoverNum;
    }

    /**
     * carton1Num through carton6Num are six independent counters; nothing in this class sums them
     * or ties one to another.
     */
    public int getCarton1Num() {
        return carton1Num;
    }

    public void setCarton1Num(int carton1Num) {
        this.carton1Num = carton1Num;
    }

    public int getCarton2Num() {
        return carton2Num;
    }

    public void setCarton2Num(int carton2Num) {
        this.carton2Num = carton2Num;
    }

    public int getCarton3Num() {
        return carton3Num;
    }

    public void setCarton3Num(int carton3Num) {
        this.carton3Num = carton3Num;
    }

    public int getCarton4Num() {
        return carton4Num;
    }

    public void setCarton4Num(int carton4Num) {
        this.carton4Num = carton4Num;
    }

    public int getCarton5Num() {
        return carton5Num;
    }

    public void setCarton5Num(int carton5Num) {
        this.carton5Num = carton5Num;
    }

    public int getCarton6Num() {
        return carton6Num;
    }

    public void setCarton6Num(int carton6Num) {
        this.carton6Num = carton6Num;
    }

    /**
     * The bag counts cover middle, big and super-big sizes only; each is a separate int with its
     * own accessor pair.
     */
    public int getMiddlePlasticBagNum() {
        return middlePlasticBagNum;
    }

    public void setMiddlePlasticBagNum(int middlePlasticBagNum) {
        this.middlePlasticBagNum = middlePlasticBagNum;
    }

    public int getBigPlasticBagNum() {
        return bigPlasticBagNum;
    }

    public void setBigPlasticBagNum(int bigPlasticBagNum) {
        this.bigPlasticBagNum = bigPlasticBagNum;
    }

    public int getSuperBigPlasticBagNum() {
        return superBigPlasticBagNum;
    }

    public void setSuperBigPlasticBagNum(int superBigPlasticBagNum) {
        this.superBigPlasticBagNum = superBigPlasticBagNum;
    }
}
