/*
 * Holds the details of a settlement task as a Serializable bean. It covers exception and waybill
 * ids, who created and reported the task, customer and billing data, a new product code and
 * weight, employee contact data, and a nested WaybillReviseSubmitDto. It does no work: each
 * private field has a getter and setter, and unset fields stay null. Every field except the nested
 * object is a String, so numbers and dates arrive as text.
 */
package com.sf.except.bean.exceptinfo;

import com.sf.except.bean.WaybillReviseSubmitDto;

import java.io.Serializable;

/**
 * 收结算任务详情
 */

public class AssistTaskSettlementResp implements Serializable {
    private String mfmId;
    private String exceptionId;//异常Id
    private String waybillNo;//运单号
    private String creatEmp;//创建人
    private String exceptReason;//异常原因
    private String source;//来源
    private String remark;//备注
    private String feedbackPhone;//填报人电话
    private String feedbackPerson;//填报人姓名
    private String deptCode;//网点


    private String custName;//客户名字
    /**
     * Text, so its format comes from whoever filled it, and sorting by it orders characters rather
     * than dates.
     */
    private String creatDate;//创建日期

    private String custCode;//客户编码
    private String billPeriod;//账期
    private String accountMsg;//账户信息
    private String productCodeNew;//新产品编码
    /**
     * A String, so arithmetic needs parsing. For example, Double.parseDouble("1.5") gives 1.5,
     * while a null value makes that call throw NullPointerException and a non-numeric one makes it
     * throw NumberFormatException.
     */
    private String newWeight;//新重量
    private String settlementMethod;//现结方式
    /**
     * awsmFlag and awsmReason are free strings; this class enforces no allowed values for them.
     */
    private String awsmFlag;//用户行为
    private String awsmReason;//投诉原因
    /**
     * A plain String, so any value, null included, can be stored; no fixed set of states is
     * checked here.
     */
    private String state;//状态
    /**
     * empcode, empname, phone and cell are separate from feedbackPerson, feedbackPhone and
     * creatEmp; this bean neither links nor checks them against each other.
     */
    private String empcode;//员工编号
    private String empname;//员工姓名
    private String phone;//办公座机
    private String cell;//移动电话
    /**
     * Held by reference: the setter stores the given object and the getter returns that same one,
     * so changes made through either are seen by every holder.
     */
    private WaybillReviseSubmitDto waybillReviseSubmitDto;//改单信息

    public WaybillReviseSubmitDto getWaybillReviseSubmitDto() {
        return waybillReviseSubmitDto;
    }

    public void setWaybillReviseSubmitDto(WaybillReviseSubmitDto waybillReviseSubmitDto) {
        this.waybillReviseSubmitDto = waybillReviseSubmitDto;
    }

    public String getMfmId() {
        return mfmId;
    }

    public void setMfmId(String mfmId) {
        this.mfmId = mfmId;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCreatEmp() {
        return creatEmp;
    }

    public void setCreatEmp(String creatEmp) {
        this.creatEmp = creatEmp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFeedbackPhone() {
        return feedbackPhone;
    }

    public void setFeedbackPhone(String feedbackPhone) {
        this.feedbackPhone = feedbackPhone;
    }

    public String getFeedbackPerson() {
        return feedbackPerson;
    }

    public void setFeedbackPerson(String feedbackPerson) {
        this.feedbackPerson = feedbackPerson;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public String getProductCodeNew() {
        return productCodeNew;
    }

    public void setProductCodeNew(String productCodeNew) {
        this.productCodeNew = productCodeNew;
    }

    public String getNewWeight() {
        return newWeight;
    }

    public void setNewWeight(String newWeight) {
        this.newWeight = newWeight;
    }

    public String getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public String getAccountMsg() {
        return accountMsg;
    }

    public void setAccountMsg(String accountMsg) {
        this.accountMsg = accountMsg;
    }

    public String getExceptReason() {
        return exceptReason;
    }

    public void setExceptReason(String exceptReason) {
        this.exceptReason = exceptReason;
    }

    public String getAwsmFlag() {
        return awsmFlag;
    }

    public void setAwsmFlag(String awsmFlag) {
        this.awsmFlag = awsmFlag;
    }

    public String getAwsmReason() {
        return awsmReason;
    }

    public void setAwsmReason(String awsmReason) {
        this.awsmReason = awsmReason;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }
}
