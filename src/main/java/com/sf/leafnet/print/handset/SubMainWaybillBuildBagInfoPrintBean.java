/*
 * Holds the values printed on a bag label built from a main waybill with sub-pieces. The fields
 * from mainWaybillNo through mappingCode start as empty strings, and each of their getters returns
 * an empty string whenever StringUtil.isNotBlank rejects the stored value, so a setter given null
 * still prints nothing. The fields declared after mappingCode, such as codingMappingOut, proCode
 * and the sender and receiver details, have no default and are returned exactly as stored, null
 * included.
 */
package com.sf.leafnet.print.handset;

import com.sf.baseutils.StringUtil;

/**
 * Plain mutable bean with no constructor, so a new instance starts with every guarded field empty,
 * both ints at 0 and the rest null.
 */
public class SubMainWaybillBuildBagInfoPrintBean {
    /**
     * 主运单号
     */
    private String mainWaybillNo = "";
    /**
     * 袋号
     */
    private String bagNo = "";
    /**
     * 运输代码
     */
    private String destTransCode = "";
    /**
     * 目的机构部门
     */
    private String destDeptCode = "";
    /**
     * 目的机构代码
     */
    private String destUnitAreaCode = "";
    /**
     * 收件人地址
     */
    private String receiverAddress = "";
    /**
     * 数量
     */
    private int count;
    /**
     * 分子
     */
    private int total;
    /**
     * 限制类型
     */
    private String limitType = "";
    /**
     * ab件得标志
     */
    private String abFlag = "";
    /**
     * 校验码
     */
    private String checkCode = "";
    /**
     * 包装类型
     */
    private String pakageType = "";
    /**
     * 人工三段
     */
    private String mappingCode = "";

    /**
     * 出口编码
     */
    private String codingMappingOut;
    /**
     * 运输性质
     */
    private String proCode;

    /**
     * 运输性质-名称
     */
    private String proName;

    /**
     * 寄件人
     */
    private String consignorContName;
    /**
     * 寄件人公司
     */

    private String consignorCompName;

    /**
     * 寄件人电话
     */
    private String consignorPhone;
    /**
     * 寄件人地址
     */
    private String senderAddr;

    /**
     * 收件人
     */
    private String addresseeContName;
    /**
     * 收件人公司
     */
    private String addresseeCompName;
    /**
     * 收件电话
     */
    private String addresseePhone;


    /**
     * No default and no blank check, unlike the guarded fields; toString still lists it.
     */
    private String destRouteLabel;

    /**
     * From here through getAddresseePhone the accessors pass values straight through, so callers
     * that print them must handle null themselves.
     */
    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCodingMappingOut() {
        return codingMappingOut;
    }

    public void setCodingMappingOut(String codingMappingOut) {
        this.codingMappingOut = codingMappingOut;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getConsignorContName() {
        return consignorContName;
    }

    public void setConsignorContName(String consignorContName) {
        this.consignorContName = consignorContName;
    }

    public String getConsignorCompName() {
        return consignorCompName;
    }

    public void setConsignorCompName(String consignorCompName) {
        this.consignorCompName = consignorCompName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getSenderAddr() {
        return senderAddr;
    }

    public void setSenderAddr(String senderAddr) {
        this.senderAddr = senderAddr;
    }

    public String getAddresseeContName() {
        return addresseeContName;
    }

    public void setAddresseeContName(String addresseeContName) {
        this.addresseeContName = addresseeContName;
    }

    public String getAddresseeCompName() {
        return addresseeCompName;
    }

    public void setAddresseeCompName(String addresseeCompName) {
        this.addresseeCompName = addresseeCompName;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public void setAddresseePhone(String addresseePhone) {
        this.addresseePhone = addresseePhone;
    }

    /**
     * Example: after setMappingCode(null) this returns an empty string, while the field holds null
     * and toString shows mappingCode='null'.
     */
    public String getMappingCode() {
        return StringUtil.isNotBlank(mappingCode) ? mappingCode : "";
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    /**
     * The empty-string default covers the unset case, and the check covers a caller storing null
     * or a value StringUtil counts as blank.
     */
    public String getMainWaybillNo() {
        return StringUtil.isNotBlank(mainWaybillNo) ? mainWaybillNo : "";
    }

    /**
     * The setter does not guard, so a null replaces the empty-string default; only the getter
     * hides it.
     */
    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public String getBagNo() {
        return StringUtil.isNotBlank(bagNo) ? bagNo : "";
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getDestTransCode() {
        return StringUtil.isNotBlank(destTransCode) ? destTransCode : "";
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    public String getDestDeptCode() {
        return StringUtil.isNotBlank(destDeptCode) ? destDeptCode : "";
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestUnitAreaCode() {
        return StringUtil.isNotBlank(destUnitAreaCode) ? destUnitAreaCode : "";
    }

    public void setDestUnitAreaCode(String destUnitAreaCode) {
        this.destUnitAreaCode = destUnitAreaCode;
    }

    public String getReceiverAddress() {
        return StringUtil.isNotBlank(receiverAddress) ? receiverAddress : "";
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * count and total are plain ints that read 0 until set; the class does no arithmetic on them
     * and never checks that one stays within the other.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * total is not part of toString, so it does not show in logged output.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLimitType() {
        return StringUtil.isNotBlank(limitType) ? limitType : "";
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    /**
     * Free text; the bean does not limit it to particular values.
     */
    public String getAbFlag() {
        return StringUtil.isNotBlank(abFlag) ? abFlag : "";
    }

    public void setAbFlag(String abFlag) {
        this.abFlag = abFlag;
    }

    /**
     * Printed as stored; the bean computes no check value from the other fields.
     */
    public String getCheckCode() {
        return StringUtil.isNotBlank(checkCode) ? checkCode : "";
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPakageType() {
        return StringUtil.isNotBlank(pakageType) ? pakageType : "";
    }

    public void setPakageType(String pakageType) {
        this.pakageType = pakageType;
    }


    /**
     * Returns null until set, unlike the guarded getters.
     */
    public String getDestRouteLabel() {
        return destRouteLabel;
    }

    public void setDestRouteLabel(String destRouteLabel) {
        this.destRouteLabel = destRouteLabel;
    }

    @Override
    public String toString() {
        // Prints raw fields rather than getters, so a null stored through a setter shows as null.
        // It leaves out total, codingMappingOut, the product fields and the sender and receiver
        // details.
        return "SubMainWaybillBuildBagInfoPrintBean{" +
                "mainWaybillNo='" + mainWaybillNo + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", destTransCode='" + destTransCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", destUnitAreaCode='" + destUnitAreaCode + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", count=" + count +
                ", limitType='" + limitType + '\'' +
                ", abFlag='" + abFlag + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", pakageType='" + pakageType + '\'' +
                ", mappingCode='" + mappingCode + '\'' +
                ", destRouteLabel='" + destRouteLabel + '\'' +
                '}';
    }
}
