/*
 * Request body for material supply: handling content, supply time, operator, material type, number
 * and volume figure, reason code, other description, monthly account number, supply status and two
 * close flags. The doc comment lists sample key/value pairs whose keys match the field names.
 * Accessors are plain field accesses with no validation.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskMaterialReq implements Serializable {
    /**
     * "content": "ERP锁卡",
     * "supplyTime": 20150101,
     * "operId": "",
     * "materialType": "1",
     * "materialNum": "2546589",
     * "reasonCode": "3",
     * "otherDesc": "1",
     * "monthlyExpressNum": "12",
     * "materialStandardNum": "25556",
     * "supplyStatus": ""
     */

    private String content;//处理过程
    /**
     * Kept as a String, so this class does no date parsing or format check.
     */
    private String supplyTime;//提交时间
    private String operId;
    private String materialType;//资料类型
    private String materialNum;//资料编号
    private String reasonCode;
    private String otherDesc;
    private String monthlyExpressNum;//月结单号
    private String materialStandardNum;//材积
    /**
     * Primitive int, so an unset status reads 0, which is neither of the listed values 1 or 2.
     */
    private int supplyStatus;//资料供给处理状态 1需申请  2无需申请
    /**
     * autoCloseType and autoClose are independent strings, and nothing here keeps them consistent.
     * For example, autoClose "0" together with autoCloseType "1" is stored as given.
     */
    private String autoCloseType;//投诉是否关闭 1投诉关闭  2投诉不关闭
    private String autoClose;//是否自动关闭 1是 0否

    public String getAutoClose() {
        return autoClose;
    }

    public void setAutoClose(String autoClose) {
        this.autoClose = autoClose;
    }

    public String getAutoCloseType() {
        return autoCloseType;
    }

    public void setAutoCloseType(String autoCloseType) {
        this.autoCloseType = autoCloseType;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSupplyTime() {
        return supplyTime;
    }

    public void setSupplyTime(String supplyTime) {
        this.supplyTime = supplyTime;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(String materialNum) {
        this.materialNum = materialNum;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    public String getMonthlyExpressNum() {
        return monthlyExpressNum;
    }

    public void setMonthlyExpressNum(String monthlyExpressNum) {
        this.monthlyExpressNum = monthlyExpressNum;
    }

    public String getMaterialStandardNum() {
        return materialStandardNum;
    }

    public void setMaterialStandardNum(String materialStandardNum) {
        this.materialStandardNum = materialStandardNum;
    }

    public int getSupplyStatus() {
        return supplyStatus;
    }

    public void setSupplyStatus(int supplyStatus) {
        this.supplyStatus = supplyStatus;
    }
}
