/*
 * Carries the parameters of a dispatch submission: operator number, handle type, feedback time,
 * planned delivery completion time, handling process and content. Getters and setters are plain
 * field accesses, and toString renders every field in one line of text.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 调派提交参数
 */
public class AssistTaskDispatchResp implements Serializable {
    /**
     * operatorNo :
     * handleType :
     * assistTime :
     * planDeliveryTime :
     * handleProcess :
     * content :
     */


    private String operatorNo;
    private String handleType;
    /**
     * Boxed Long, so a time that was not supplied stays null rather than 0.
     */
    private Long assistTime;//反馈时间
    private Long planDeliveryTime;//预计派送完成时间
    private String handleProcess;//处理过程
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
     * Builds the text in fixed field order: the String fields are wrapped in single quotes and the
     * two Long times are not, and any null field prints as the word null. Example: operatorNo
     * "A1", handleType null and assistTime 5 give AssistTaskDispatchResp{operatorNo='A1',
     * handleType='null', assistTime=5, ...}.
     */
    @Override
    public String toString() {
        return "AssistTaskDispatchResp{" +
                "operatorNo='" + operatorNo + '\'' +
                ", handleType='" + handleType + '\'' +
                ", assistTime=" + assistTime +
                ", planDeliveryTime=" + planDeliveryTime +
                ", handleProcess='" + handleProcess + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
