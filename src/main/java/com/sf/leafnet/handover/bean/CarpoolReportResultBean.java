/*
 * Holds the server's reply to a carpool report: Gson maps reportPlanDepartDate,
 * tailGoodCarPoolingTaskId and reportTm into renamed fields, and reads tosStatus by its own name.
 */
package com.sf.leafnet.handover.bean;

import com.google.gson.annotations.SerializedName;

public class CarpoolReportResultBean {
    /**
     * Fields are package-private, so code in this package may read them without the getters.
     */
    @SerializedName("reportPlanDepartDate")
    String planDepartTime;
    //任务id
    @SerializedName("tailGoodCarPoolingTaskId")
    String taskId;
    @SerializedName("reportTm")
    String reportTime;
    /**
     * No annotation, so it is filled only from a key named tosStatus; otherwise it stays null.
     */
    String tosStatus;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTosStatus() {
        return tosStatus;
    }

    public void setTosStatus(String tosStatus) {
        this.tosStatus = tosStatus;
    }

    public String getPlanDepartTime() {
        return planDepartTime;
    }

    public void setPlanDepartTime(String planDepartTime) {
        this.planDepartTime = planDepartTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
}
