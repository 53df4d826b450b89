/*
 * Response describing an assist for a customer lost-and-found case: who handled it, how and when,
 * the planned redelivery time, process and content text, whether it was answered, its result,
 * whether loss was reported, and the answering site and time. It has no logic of its own; fields
 * are stored and returned as given.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * Its first six fields match those of AssistHighValueResp in name and type, but the two classes
 * share no common type, so a change to one does not carry over to the other.
 */
public class AssistCusLossFoundResp implements Serializable{
    /**
     * 操作员工号
     */
    private String operatorNo;
    /**
     * 处理类型
     */
    private String handleType;

    /**
     * 协呼时间
     */
    private Long assistTime;
    /**
     * 预计再投时间
     */
    private Long planDeliveryTime;
    /**
     * 处理过程
     */
    private String handleProcess;
    /**
     * 内容
     */
    private String content;

    /**
     * 协呼单是否已应答
     */
    private boolean isResponse;
    /**
     * 处理结果
     */
    private String  handleResult;

    /**
     * 是否已报遗失
     */
    private boolean isReportLost;

    /**
     * 应答网点代码
     */
    private String responseDeptCode;
    /**
     * 应答时间
     */
    private Long responseTime;

    /**
     * hasRead has no doc comment and, unlike the other fields, is left out of toString.
     */
    private boolean hasRead;

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Because the field is named isResponse and this getter is isResponse(), JavaBeans
     * introspection sees a property called response, not isResponse, which matters for any
     * bean-based mapper.
     */
    public boolean isResponse() {
        return isResponse;
    }

    /**
     * Assigns the field directly; the JavaBeans property name is response, matching the getter
     * above.
     */
    public void setResponse(boolean response) {
        isResponse = response;
    }

    /**
     * Same naming pattern as isResponse: the bean property seen by introspection is reportLost.
     */
    public boolean isReportLost() {
        return isReportLost;
    }

    public void setReportLost(boolean reportLost) {
        isReportLost = reportLost;
    }

    public String getResponseDeptCode() {
        return responseDeptCode;
    }

    public void setResponseDeptCode(String responseDeptCode) {
        this.responseDeptCode = responseDeptCode;
    }

    /**
     * Times here are boxed Long values, so an unset time returns null rather than 0, and unboxing
     * it to long throws.
     */
    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(String handleResult) {
        this.handleResult = handleResult;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public Long getAssistTime() {
        return assistTime;
    }

    public void setAssistTime(Long assistTime) {
        this.assistTime = assistTime;
    }

    public Long getPlanDeliveryTime() {
        return planDeliveryTime;
    }

    public void setPlanDeliveryTime(Long planDeliveryTime) {
        this.planDeliveryTime = planDeliveryTime;
    }

    public String getHandleProcess() {
        return handleProcess;
    }

    public void setHandleProcess(String handleProcess) {
        this.handleProcess = handleProcess;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists every field except hasRead; string fields appear in single quotes, so a null content
     * prints as content='null'.
     */
    @Override
    public String toString() {
        return "AssistCusLossFoundResp{" +
                "operatorNo='" + operatorNo + '\'' +
                ", handleType='" + handleType + '\'' +
                ", assistTime=" + assistTime +
                ", planDeliveryTime=" + planDeliveryTime +
                ", handleProcess='" + handleProcess + '\'' +
                ", content='" + content + '\'' +
                ", isResponse=" + isResponse +
                ", isReportLost=" + isReportLost +
                ", responseDeptCode='" + responseDeptCode + '\'' +
                ", responseTime=" + responseTime +
                ", handleResult='" + handleResult + '\'' +
                '}';
    }
}
