/*
 * Carries the answer to an unload query: the list of unloaded tasks, whether a special task has
 * been fully unloaded, and how many high-value pieces remain unhandled. It also holds prompt texts
 * for the user, with separate messages for a submitted and an unfinished high-value handover.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class RfOmcsUnloadedExpressRespBean {

    /**
     * Null when the payload omits the list.
     */
    private List<RfOmcsUnloadedExpressBean> omcsTaskAndContentInfos;


    /**
     * 是否特殊任务全部卸货
     */
    private boolean specialAllUnload;


    /**
     * 未完成扫描卸货分拣的高价值件数
     */
    private int unHandoverHighValueCount;
    /**
     * 提示内容
     */
    private String promptContent;

    /**
     * 卸货完成提交高价值提示信息
     */
    private String highValueHandoverSubmitted;
    /**
     * 卸货未完成提交高价值提示信息
     */
    private String highValueHandoverWarning;

    public List<RfOmcsUnloadedExpressBean> getOmcsTaskAndContentInfos() {
        return omcsTaskAndContentInfos;
    }

    public void setOmcsTaskAndContentInfos(List<RfOmcsUnloadedExpressBean> omcsTaskAndContentInfos) {
        this.omcsTaskAndContentInfos = omcsTaskAndContentInfos;
    }

    /**
     * A primitive boolean, so an absent flag reads as false.
     */
    public boolean isSpecialAllUnload() {
        return specialAllUnload;
    }

    public void setSpecialAllUnload(boolean specialAllUnload) {
        this.specialAllUnload = specialAllUnload;
    }

    /**
     * A primitive int, so an absent count reads as 0, which is the same as having no pending
     * high-value pieces.
     */
    public int getUnHandoverHighValueCount() {
        return unHandoverHighValueCount;
    }

    public void setUnHandoverHighValueCount(int unHandoverHighValueCount) {
        this.unHandoverHighValueCount = unHandoverHighValueCount;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public void setPromptContent(String promptContent) {
        this.promptContent = promptContent;
    }

    /**
     * This class holds both high-value messages; the caller decides which one to show.
     */
    public String getHighValueHandoverSubmitted() {
        return highValueHandoverSubmitted;
    }

    public void setHighValueHandoverSubmitted(String highValueHandoverSubmitted) {
        this.highValueHandoverSubmitted = highValueHandoverSubmitted;
    }

    public String getHighValueHandoverWarning() {
        return highValueHandoverWarning;
    }

    public void setHighValueHandoverWarning(String highValueHandoverWarning) {
        this.highValueHandoverWarning = highValueHandoverWarning;
    }
}
