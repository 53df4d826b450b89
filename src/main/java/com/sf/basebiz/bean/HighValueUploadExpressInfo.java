/*
 * Carries a request id, task code and handover stage together with a list of
 * HighValueHandoverContent entries, all held as plain fields with accessors.
 */
package com.sf.basebiz.bean;

import com.sf.basebiz.net.highvaluebean.HighValueHandoverContent;

import java.util.List;

public class HighValueUploadExpressInfo {

    private String requireId;
    private String taskCode;
    private String handoverStage;
    private List<HighValueHandoverContent> contentInfos;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getHandoverStage() {
        return handoverStage;
    }

    public void setHandoverStage(String handoverStage) {
        this.handoverStage = handoverStage;
    }

    /**
     * Returns the stored list with no null guard, so callers that iterate it must allow for null
     * when setContentInfos was never called.
     */
    public List<HighValueHandoverContent> getContentInfos() {
        return contentInfos;
    }

    public void setContentInfos(List<HighValueHandoverContent> contentInfos) {
        this.contentInfos = contentInfos;
    }
}
