/*
 * Serializable holder for an approval decision: an option kept as a String code rather than a
 * boolean, and a rejection reason, both nullable, with plain accessors.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 超限信息
 *
 */
public class OverLimitExcept implements Serializable {

    private String  approvalOption; //  0同意 1不同意
    private String  rejectReason;  // 不同意原因

    public String getApprovalOption() {
        return approvalOption;
    }

    public void setApprovalOption(String approvalOption) {
        this.approvalOption = approvalOption;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
