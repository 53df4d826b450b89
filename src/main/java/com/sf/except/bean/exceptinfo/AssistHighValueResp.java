/*
 * Response describing a high-value assist, holding the operator number, handle type, assist time,
 * planned redelivery time, process text and content, all stored and returned as given.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * Shares its six field names and types with the start of AssistCusLossFoundResp, without the
 * response, result, loss-report or read fields.
 */
public class AssistHighValueResp  implements Serializable{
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

    /**
     * assistTime is a boxed Long, so it is null until set, and unboxing a null to long throws a
     * NullPointerException.
     */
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
     * Prints all six fields; strings are quoted, so a null handleType shows as handleType='null'
     * while a null assistTime shows as assistTime=null.
     */
    @Override
    public String toString() {
        return "AssistHighValueResp{" +
                "operatorNo='" + operatorNo + '\'' +
                ", handleType='" + handleType + '\'' +
                ", assistTime=" + assistTime +
                ", planDeliveryTime=" + planDeliveryTime +
                ", handleProcess='" + handleProcess + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
