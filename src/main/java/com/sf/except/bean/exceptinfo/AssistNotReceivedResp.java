/*
 * Response for a not-received assist, holding an option, report and handle times, a remark, and
 * keeper and courier ids.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistNotReceivedResp implements Serializable {
    private String option;
    /**
     * reportTime and handleTime are boxed Long values, so either reads as null until set.
     */
    private Long reportTime;
    private String remark;
    private String keeperId;
    private String courierId;
    private Long handleTime;
    /**
     * There is no toString here, so logging an instance prints the default class name and hash
     * rather than these fields.
     */
    public String getCourierId() {
        return courierId;
    }

    public void setCourierId(String courierId) {
        this.courierId = courierId;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public String getKeeperId() {
        return keeperId;
    }

    public void setKeeperId(String keeperId) {
        this.keeperId = keeperId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }
}
