/*
 * Request body for a customer lost-and-found assist, holding a handling option, a sub-option and a
 * remark.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistCusLossFoundReq implements Serializable {
    /**
     * 处理选项
     */
    private String handleOption;
    /**
     * 处理子选项
     */
    private String subHandleOption;
    /**
     * remark has no doc comment; like the two options, it is stored and returned unchanged.
     */
    private String remark;

    /**
     * The sub-option is set independently of handleOption, so nothing here ties a sub-option to
     * its parent option.
     */
    public String getSubHandleOption() {
        return subHandleOption;
    }

    public void setSubHandleOption(String subHandleOption) {
        this.subHandleOption = subHandleOption;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHandleOption() {
        return handleOption;
    }

    public void setHandleOption(String handleOption) {
        this.handleOption = handleOption;
    }
}
