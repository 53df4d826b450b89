/*
 * Serializable record of one assist-task action, holding only its report type as a plain string.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 辅助任务操作记录
 */
public class AssistTaskActResp implements Serializable {
    private String reportType; //上报类型

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
