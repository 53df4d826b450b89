/*
 * Holds the result of one waybill query as a plain mutable bean: waybill, sender and receiver
 * contact and address fields, weight and size, routing codes, plus the nested RouteLableBean,
 * SubMomWaybillInfoBean and LabelsBean types and lists of receipt, item and fee records. Values
 * enter only through the setters and leave through the getters; no method computes anything from
 * more than one field. Many String getters turn a null field into "", and the label and
 * sub-waybill list getters turn null into a new empty list, while the others return the stored
 * value as is, null included. No getter or setter is synchronised.
 */
package com.sf.leafnet.query.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryResultBean {

    private String productCode; //产品类型(母运单信息中编码)
    private String cargoTypeName; //货物类型名称（货物类型中文）
    /**
     * Weight is kept as text. This getter and getWeightUnit return the stored value unchanged, so
     * they can yield null, unlike getWeightQty, which maps null to "".
     */
    private String realWeightQty; //实际重量
    private String weightUnit; //重量单位
    private String contentName; //品名(母运单)
    private String paymentTypeName; //付款方式名称
    /**
     * Length, width and height are boxed Doubles that stay null until set, and their getters pass
     * null through, so unboxing an unset value into a double throws NullPointerException.
     */
    private Double length; //长cm
    private Double width; //宽cm
    private Double high; //高cm
    private String stayWhyCode; //拒收原因代码
    private String stayWhyCodeDesc; //拒收原因描述
    private String waybillNo; //运单号
    private String deptCode; //所有网点编码
    private String operateEmpCode; //所有人工号
    private String waybillType; //所有运单类型
    private String weightQty; //所有重量
    private String deliverEmpCode; //所有派件员工号
    private String deliverEmpName; //所有派件员工姓名
    private String consigneeContact; //所有收件人姓名
    private String consigneeMobile; //所有收件人移动电话
    private String consigneePhone; //所有收件人固定电话
    private String consigneeAddr; //所有收件人地址
    private String deliveryContact; //所有寄件人姓名
    private String deliveryMobile; //所有寄件人移动电话
    private String deliveryPhone; //所有寄件人固定电话
    private String deliveryAddr; //所有寄件人地址
    private String senderProvince; //寄件人所在省
    private String senderCity; //寄件人所在市
    private String senderArea; //寄件人所在县/区
    private String senderAddr; //所有发件人地址
    private String receiverProvince; //收件人所在省
    private String receiverCity; //收件人所在市
    private String receiverArea; //收件人所在县/区
    private String receiverAddr; //收件人地址
    /**
     * The getters for routeLable and subMomWaybillInfo return null while unset; no empty object is
     * put in its place, so callers must check before reading nested codes.
     */
    private RouteLableBean routeLable;
    private SubMomWaybillInfoBean subMomWaybillInfo;
    /**
     * getLabels never returns null, because it replaces a null field with a new empty list; the
     * field itself can still be null.
     */
    private List<LabelsBean> labels;
    private String expectTime; //预计时间
    /**
     * Both receipt lists are declared as ArrayList rather than List, so setters accept only that
     * type, and their getters return null while unset.
     */
    private ArrayList<SispInfoResp> sispInfoList; //回单信息
    private ArrayList<SispRemarkInfo> sispRemarkInfoList; //回单信息
    private List<MaterielDetailInfo> materielInfo; //物品信息
    private List<WaybillFeeInfo> feeInfoList; //子母件费用信息
    private String waybillTag; //运单标签

    /**
     * A primitive long, so it reads 0 when never set and an explicit 0 cannot be told apart from
     * no value.
     */
    private long signTime;
    /**
     * These values are stored and returned unchanged, null included; no method here derives them
     * from the plain phone or address fields.
     */
    private String consigneeTelDecrypt;
    private String deliveryTelDecrypt;
    private String consigneeMobileDecrypt;
    private String deliveryMobileDecrypt;
    private String senderAddrDecrypt;
    private String receiverAddrDecrypt;

    /**
     * An int that reads 0 until set, so 0 also stands for never set.
     */
    private int queryWaybillFlag; //复合查询积分标志

    /**
     * The getters for the source and destination codes return null when unset, whereas
     * RouteLableBean.getDestDeptCode maps null to "".
     */
    private String sourceCityCode;
    private String sourceDeptCode;
    private String sourceZoneCode;
    private String destCityCode;
    private String destDeptCode;
    private String destZoneCode;
    /**
     * Boxed so that null can mean never set; the getter folds null into false.
     */
    private Boolean hiddenSenderAddressFlag;

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public int getQueryWaybillFlag() {
        return queryWaybillFlag;
    }

    public void setQueryWaybillFlag(int queryWaybillFlag) {
        this.queryWaybillFlag = queryWaybillFlag;
    }

    public String getConsigneeMobileDecrypt() {
        return consigneeMobileDecrypt;
    }

    public void setConsigneeMobileDecrypt(String consigneeMobileDecrypt) {
        this.consigneeMobileDecrypt = consigneeMobileDecrypt;
    }

    public String getDeliveryMobileDecrypt() {
        return deliveryMobileDecrypt;
    }

    public void setDeliveryMobileDecrypt(String deliveryMobileDecrypt) {
        this.deliveryMobileDecrypt = deliveryMobileDecrypt;
    }

    public String getSenderAddrDecrypt() {
        return senderAddrDecrypt;
    }

    public void setSenderAddrDecrypt(String senderAddrDecrypt) {
        this.senderAddrDecrypt = senderAddrDecrypt;
    }

    public String getReceiverAddrDecrypt() {
        return receiverAddrDecrypt;
    }

    public void setReceiverAddrDecrypt(String receiverAddrDecrypt) {
        this.receiverAddrDecrypt = receiverAddrDecrypt;
    }

    public String getConsigneeTelDecrypt() {
        return consigneeTelDecrypt;
    }

    public void setConsigneeTelDecrypt(String consigneeTelDecrypt) {
        this.consigneeTelDecrypt = consigneeTelDecrypt;
    }

    public String getDeliveryTelDecrypt() {
        return deliveryTelDecrypt;
    }

    public void setDeliveryTelDecrypt(String deliveryTelDecrypt) {
        this.deliveryTelDecrypt = deliveryTelDecrypt;
    }

    public String getSourceCityCode() {
        return sourceCityCode;
    }

    public void setSourceCityCode(String sourceCityCode) {
        this.sourceCityCode = sourceCityCode;
    }

    public String getSourceDeptCode() {
        return sourceDeptCode;
    }

    public void setSourceDeptCode(String sourceDeptCode) {
        this.sourceDeptCode = sourceDeptCode;
    }

    public String getSourceZoneCode() {
        return sourceZoneCode;
    }

    public void setSourceZoneCode(String sourceZoneCode) {
        this.sourceZoneCode = sourceZoneCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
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

    /**
     * Returns false for null, so callers never unbox a null here: unset gives null != null, which
     * is false; set to TRUE gives true; set to FALSE gives false. The return type is Boolean but
     * the result is never null.
     */
    public Boolean getHiddenSenderAddressFlag() {
        return this.hiddenSenderAddressFlag != null  && this.hiddenSenderAddressFlag;
    }

    public void setHiddenSenderAddressFlag(Boolean hiddenSenderAddressFlag) {
        this.hiddenSenderAddressFlag = hiddenSenderAddressFlag;
    }

    /**
     * One label entry. Every String getter maps null to "", and the two int fields read 0 until
     * set.
     */
    public static class LabelsBean {

        private int labelId; //标签ID
        private String labelType; //标签类型
        private String code; //标签编码
        private String displayName; //标签描述
        /**
         * Plain int with default 0; nothing in this class orders labels by it.
         */
        private int priority; //展示优先级
        /**
         * The fee is kept as text, and its getter returns "" rather than null when unset.
         */
        private String feeAmt; //标签对应费用

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelType() {
            return labelType == null ? "" : labelType;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public String getCode() {
            return code == null ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDisplayName() {
            return displayName == null ? "" : displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getFeeAmt() {
            return feeAmt == null ? "" : feeAmt;
        }

        public void setFeeAmt(String feeAmt) {
            this.feeAmt = feeAmt;
        }
    }

    /**
     * Returns the stored list as is, so it can be null, unlike getLabels, which substitutes an
     * empty list.
     */
    public List<MaterielDetailInfo> getMaterielInfo() {
        return materielInfo;
    }

    public void setMaterielInfo(List<MaterielDetailInfo> materielInfo) {
        this.materielInfo = materielInfo;
    }

    /**
     * Also returns null while unset; no empty list is substituted here.
     */
    public List<WaybillFeeInfo> getFeeInfoList() {
        return feeInfoList;
    }

    public void setFeeInfoList(List<WaybillFeeInfo> feeInfoList) {
        this.feeInfoList = feeInfoList;
    }

    /**
     * Maps null to "", so callers can compare or display the code without a null check.
     */
    public String getProductCode() {
        return productCode == null ? "" : productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCargoTypeName() {
        return cargoTypeName == null ? "" : cargoTypeName;
    }

    public void setCargoTypeName(String cargoTypeName) {
        this.cargoTypeName = cargoTypeName;
    }

    /**
     * No null mapping: the stored value, possibly null, is returned.
     */
    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * The content name and the payment type name are returned as stored, so both can be null.
     */
    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHigh() {
        return high;
    }

    public void setHigh(Double high) {
        this.high = high;
    }

    /**
     * The reason code and its description are both returned unchanged, null included.
     */
    public String getStayWhyCode() {
        return stayWhyCode;
    }

    public void setStayWhyCode(String stayWhyCode) {
        this.stayWhyCode = stayWhyCode;
    }

    public String getStayWhyCodeDesc() {
        return stayWhyCodeDesc;
    }

    public void setStayWhyCodeDesc(String stayWhyCodeDesc) {
        this.stayWhyCodeDesc = stayWhyCodeDesc;
    }

    /**
     * Returns "" for an unset number, so an empty string here means the value was null or empty.
     */
    public String getWaybillNo() {
        return waybillNo == null ? "" : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * Maps a null tag to "", the same way as the other code getters.
     */
    public String getWaybillTag() {
        return waybillTag == null ? "" : waybillTag;
    }

    public String getDeptCode() {
        return deptCode == null ? "" : deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode == null ? "" : operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getWaybillType() {
        return waybillType == null ? "" : waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    /**
     * Maps null to "", whereas getRealWeightQty returns null in the same case.
     */
    public String getWeightQty() {
        return weightQty == null ? "" : weightQty;
    }

    public void setWeightQty(String weightQty) {
        this.weightQty = weightQty;
    }

    public String getDeliverEmpCode() {
        return deliverEmpCode == null ? "" : deliverEmpCode;
    }

    public void setDeliverEmpCode(String deliverEmpCode) {
        this.deliverEmpCode = deliverEmpCode;
    }

    public String getDeliverEmpName() {
        return deliverEmpName == null ? "" : deliverEmpName;
    }

    public void setDeliverEmpName(String deliverEmpName) {
        this.deliverEmpName = deliverEmpName;
    }

    public String getConsigneeContact() {
        return consigneeContact == null ? "" : consigneeContact;
    }

    public void setConsigneeContact(String consigneeContact) {
        this.consigneeContact = consigneeContact;
    }

    public String getConsigneeMobile() {
        return consigneeMobile == null ? "" : consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    /**
     * Unlike getConsigneeMobile, which maps null to "", this returns the stored value, so it can
     * be null.
     */
    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAddr() {
        return consigneeAddr == null ? "" : consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getDeliveryContact() {
        return deliveryContact == null ? "" : deliveryContact;
    }

    public void setDeliveryContact(String deliveryContact) {
        this.deliveryContact = deliveryContact;
    }

    public String getDeliveryMobile() {
        return deliveryMobile == null ? "" : deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    /**
     * Same as getConsigneePhone: the stored value is returned, possibly null, while
     * getDeliveryMobile maps null to "".
     */
    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public String getDeliveryAddr() {
        return deliveryAddr == null ? "" : deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public String getSenderProvince() {
        return senderProvince == null ? "" : senderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public String getSenderCity() {
        return senderCity == null ? "" : senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderArea() {
        return senderArea == null ? "" : senderArea;
    }

    public void setSenderArea(String senderArea) {
        this.senderArea = senderArea;
    }

    /**
     * The sender and receiver address pieces below all map null to "", so joining province, city,
     * area and address never yields the text "null".
     */
    public String getSenderAddr() {
        return senderAddr == null ? "" : senderAddr;
    }

    public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

    public String getReceiverProvince() {
        return receiverProvince == null ? "" : receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverCity() {
        return receiverCity == null ? "" : receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverArea() {
        return receiverArea == null ? "" : receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverAddr() {
        return receiverAddr == null ? "" : receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public RouteLableBean getRouteLable() {
        return routeLable;
    }

    public void setRouteLable(RouteLableBean routeLable) {
        this.routeLable = routeLable;
    }

    public SubMomWaybillInfoBean getSubMomWaybillInfo() {
        return subMomWaybillInfo;
    }

    public void setSubMomWaybillInfo(SubMomWaybillInfoBean subMomWaybillInfo) {
        this.subMomWaybillInfo = subMomWaybillInfo;
    }

    /**
     * When the field is null, each call builds a separate new empty list; adding to that list does
     * not store anything, because the field stays null. For example, getLabels().add(x) followed
     * by getLabels().size() still gives 0, so store lists through setLabels.
     */
    public List<LabelsBean> getLabels() {
        return labels == null ? new ArrayList<>() : labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * Returns the stored list itself, or null while unset.
     */
    public ArrayList<SispInfoResp> getSispInfoList() {
        return sispInfoList;
    }

    public void setSispInfoList(ArrayList<SispInfoResp> sispInfoList) {
        this.sispInfoList = sispInfoList;
    }

    public ArrayList<SispRemarkInfo> getSispRemarkInfoList() {
        return sispRemarkInfoList;
    }

    public void setSispRemarkInfoList(ArrayList<SispRemarkInfo> sispRemarkInfoList) {
        this.sispRemarkInfoList = sispRemarkInfoList;
    }

    /**
     * Returned as stored text, possibly null; no parsing or formatting is done here.
     */
    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    /**
     * Routing result. success reads false until set, errorMessage can hold an object of any type,
     * and the four code getters map null to "".
     */
    public static class RouteLableBean {

        private boolean success;
        private Object errorMessage;
        private String sourceTransferCode; //原寄地转运中心代码
        private String destTransferCode; //目的地转运中心代码
        private String destDeptCode; //目的地网点代码
        private String destTeamCode; //目的地班组代码

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * Typed as Object, so callers must check the actual type before casting it.
         */
        public Object getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(Object errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getSourceTransferCode() {
            return sourceTransferCode == null ? "" : sourceTransferCode;
        }

        public void setSourceTransferCode(String sourceTransferCode) {
            this.sourceTransferCode = sourceTransferCode;
        }

        public String getDestTransferCode() {
            return destTransferCode == null ? "" : destTransferCode;
        }

        public void setDestTransferCode(String destTransferCode) {
            this.destTransferCode = destTransferCode;
        }

        public String getDestDeptCode() {
            return destDeptCode == null ? "" : destDeptCode;
        }

        public void setDestDeptCode(String destDeptCode) {
            this.destDeptCode = destDeptCode;
        }

        public String getDestTeamCode() {
            return destTeamCode == null ? "" : destTeamCode;
        }

        public void setDestTeamCode(String destTeamCode) {
            this.destTeamCode = destTeamCode;
        }
    }

    /**
     * Links a main waybill number with its sub-waybill numbers; cusAcc reads false until set.
     */
    public static class SubMomWaybillInfoBean {

        private boolean cusAcc;
        private String mainWaybillNo; //主单
        private List<String> subWaybillNos; //子单

        public boolean isCusAcc() {
            return cusAcc;
        }

        public void setCusAcc(boolean cusAcc) {
            this.cusAcc = cusAcc;
        }

        /**
         * Maps null to "", so an unset main number reads as empty.
         */
        public String getMainWaybillNo() {
            return mainWaybillNo == null ? "" : mainWaybillNo;
        }

        public void setMainWaybillNo(String mainWaybillNo) {
            this.mainWaybillNo = mainWaybillNo;
        }

        /**
         * Like getLabels, a null field yields a new empty list on each call, so items added to it
         * are lost; use setSubWaybillNos to store a list.
         */
        public List<String> getSubWaybillNos() {
            return subWaybillNos == null ? new ArrayList<>() : subWaybillNos;
        }

        public void setSubWaybillNos(List<String> subWaybillNos) {
            this.subWaybillNos = subWaybillNos;
        }
    }
}
