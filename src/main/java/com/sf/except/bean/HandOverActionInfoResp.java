/*
 * Response describing which hand-over actions are available for a waybill and what the screen
 * should show. It carries button and page texts, an action code, a service code, a remark for
 * error prompts, order status, address and a new waybill number. It also carries boolean
 * permissions for unbinding a sub-waybill, recording an escape, contacting the customer, calling
 * the cls interface and reporting to COS. It is a serializable holder with accessors only, and
 * every boolean is false until set.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class HandOverActionInfoResp implements Serializable {
    /**
     * Readable through getFeedbackButtonText, but the class has no setter for it, so any value
     * must be written by direct field access rather than by a call.
     */
    private String feedbackButtonText;
    private String orderStatus;
    private String detailAddr;
    private String newWaybillNo;
    //判断子单是否只有当前子单，允许取消绑定
    private boolean subWaybillCanUnbound;
    //是否允许下洗择的逃单原因或点上报异常升COS以上时，錄該运单为逃单
    private boolean canEscape;
    //点置灰的按钮时显示有人工联系客户
    private boolean canContactCus;
    //异常单（只这种情况不给调用cls接口录逃单）
    private boolean canCallCls;
    /**
     * This field and the text fields below are public and also have accessors, so code may read or
     * assign them either way with the same effect.
     */
    public String actionCode;
    //打印按钮
    public String printButtonText;
    //打印页面
    public String printPageText;
    //出车按钮
    public String handOverButtonText;
    //错误提示
    public String remark;
    //是否允许上报按钮
    public String serviceCode;
    public String getFeedbackButtonText() {
        return feedbackButtonText;
    }

    public boolean isCanCallCls() {
        return canCallCls;
    }

    public void setCanCallCls(boolean canCallCls) {
        this.canCallCls = canCallCls;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getNewWaybillNo() {
        return newWaybillNo;
    }

    public void setNewWaybillNo(String newWaybillNo) {
        this.newWaybillNo = newWaybillNo;
    }

    public boolean isSubWaybillCanUnbound() {
        return subWaybillCanUnbound;
    }

    public void setSubWaybillCanUnbound(boolean subWaybillCanUnbound) {
        this.subWaybillCanUnbound = subWaybillCanUnbound;
    }

    public boolean isCanEscape() {
        return canEscape;
    }

    public void setCanEscape(boolean canEscape) {
        this.canEscape = canEscape;
    }

    public boolean isCanContactCus() {
        return canContactCus;
    }

    public void setCanContactCus(boolean canContactCus) {
        this.canContactCus = canContactCus;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getPrintButtonText() {
        return printButtonText;
    }

    public void setPrintButtonText(String printButtonText) {
        this.printButtonText = printButtonText;
    }

    public String getPrintPageText() {
        return printPageText;
    }

    public void setPrintPageText(String printPageText) {
        this.printPageText = printPageText;
    }

    public String getHandOverButtonText() {
        return handOverButtonText;
    }

    public void setHandOverButtonText(String handOverButtonText) {
        this.handOverButtonText = handOverButtonText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * Reads the canReportCos field declared at the end of the class; like the other flags, it is
     * false until setCanReportCos(true) is called.
     */
    public boolean isCanReportCos() {
        return canReportCos;
    }

    public void setCanReportCos(boolean canReportCos) {
        this.canReportCos = canReportCos;
    }

    private boolean canReportCos;
}
