/*
 * Holds the input for submitting a waybill revision application. It carries the source system and
 * its id, the submitting employee, the error type and cause, country and site codes, a reason
 * text, one attachment given as a suffix plus a content string, and the list of individual
 * revisions. Each accessor stores or returns the field as given, with no validation or defaults,
 * so every field is null until set.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 申请单提交接口入参
 *
 * */
public class WaybillReviseSubmitDto implements Serializable {

   /**
    * sysSource has no comment of its own and, like every field here, is stored and returned
    * unchanged.
    */
   private String sysSource;
   /*业务标识查询id*/
   private String sysSourceId;
   /*提交人*/
    private String submitEmpCode;

    /*错单类型*/
    private String errType;
    /*错单原因描述*/
    private  String errCause;

    /*国家*/
    private String countryCode;
    /*网点编号*/
    private String orgCode;
    /*修改原因说明*/
    private String reviseReason;
    /*附件类型*/
    private String approvalFileSuffix;
    /*附件内容*/
    private String approvalFileContent;
    /*修改信息集合*/
    private List<WaybillReviseDto> waybillReviseDtoList;

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public String getSysSourceId() {
        return sysSourceId;
    }

    public void setSysSourceId(String sysSourceId) {
        this.sysSourceId = sysSourceId;
    }

    public String getSubmitEmpCode() {
        return submitEmpCode;
    }

    public void setSubmitEmpCode(String submitEmpCode) {
        this.submitEmpCode = submitEmpCode;
    }

    public String getErrType() {
        return errType;
    }

    public void setErrType(String errType) {
        this.errType = errType;
    }

    public String getErrCause() {
        return errCause;
    }

    public void setErrCause(String errCause) {
        this.errCause = errCause;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getReviseReason() {
        return reviseReason;
    }

    public void setReviseReason(String reviseReason) {
        this.reviseReason = reviseReason;
    }

    /**
     * The attachment is split into a suffix and a content String that are set separately; nothing
     * here checks that both are present together.
     */
    public String getApprovalFileSuffix() {
        return approvalFileSuffix;
    }

    public void setApprovalFileSuffix(String approvalFileSuffix) {
        this.approvalFileSuffix = approvalFileSuffix;
    }

    public String getApprovalFileContent() {
        return approvalFileContent;
    }

    public void setApprovalFileContent(String approvalFileContent) {
        this.approvalFileContent = approvalFileContent;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object, and it
     * is null until the setter runs.
     */
    public List<WaybillReviseDto> getWaybillReviseDtoList() {
        return waybillReviseDtoList;
    }

    public void setWaybillReviseDtoList(List<WaybillReviseDto> waybillReviseDtoList) {
        this.waybillReviseDtoList = waybillReviseDtoList;
    }
}
