/*
 * Carries the input for handling one over-range order as a serializable JavaBean. It holds an
 * exception ID, the third-party carrier, waybill and carrier name the order is passed to, weight,
 * fee, monthly account, a remark and three yes/no flags. Each field has a plain getter and setter
 * with no checks or conversion, so whatever a caller sets is read back unchanged.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 超范围订单处理
 */

public class OverRangeOptionReqBean implements Serializable {
    /**
     * Primitive int, so an ID that was never set reads as 0 rather than null, and 0 cannot be told
     * apart from "not given".
     */
    private int optionId;                   //异常ID
    private String thirdExpress;            //三方承运商
    private String thirdWaybillNo;          //三方单号
    private String thirdExpressName;       //三方快递名
    /**
     * Weight and fee are kept as text. Nothing here parses or validates them, so the number format
     * and unit must be agreed by whoever fills and reads the bean.
     */
    private String weight;                  //重量
    private String transAreaCode;
    private String fee;                     //运费
    private String monthAccount;           //月结账号
    private String sispRemark;             //sisp备注
    /**
     * The three flags are primitive booleans and are false when never set. Their getters use the
     * isXxx form, which bean tools read as boolean properties named arrivedPay, cod and
     * agreeCustomer.
     */
    private boolean arrivedPay;             //到付
    private boolean cod;                    //代收
    private boolean agreeCustomer;          //是否同意投诉

    public String getThirdExpress() {
        return thirdExpress;
    }

    public void setThirdExpress(String thirdExpress) {
        this.thirdExpress = thirdExpress;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public boolean isArrivedPay() {
        return arrivedPay;
    }

    public void setArrivedPay(boolean arrivedPay) {
        this.arrivedPay = arrivedPay;
    }

    public boolean isAgreeCustomer() {
        return agreeCustomer;
    }

    public void setAgreeCustomer(boolean agreeCustomer) {
        this.agreeCustomer = agreeCustomer;
    }

    public String getSispRemark() {
        return sispRemark;
    }

    public void setSispRemark(String sispRemark) {
        this.sispRemark = sispRemark;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getThirdWaybillNo() {
        return thirdWaybillNo;
    }

    public void setThirdWaybillNo(String thirdWaybillNo) {
        this.thirdWaybillNo = thirdWaybillNo;
    }

    public String getThirdExpressName() {
        return thirdExpressName;
    }

    public void setThirdExpressName(String thirdExpressName) {
        this.thirdExpressName = thirdExpressName;
    }

    public String getMonthAccount() {
        return monthAccount;
    }

    public void setMonthAccount(String monthAccount) {
        this.monthAccount = monthAccount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTransAreaCode() {
        return transAreaCode;
    }

    public void setTransAreaCode(String transAreaCode) {
        this.transAreaCode = transAreaCode;
    }
}
