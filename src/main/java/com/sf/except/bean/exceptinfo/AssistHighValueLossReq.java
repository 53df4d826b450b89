/*
 * Request body holding a single assist option string.
 */
package com.sf.except.bean.exceptinfo;

public class AssistHighValueLossReq {

    private String assistOption;

    public String getAssistOption() {
        return assistOption;
    }

    public void setAssistOption(String assistOption) {
        this.assistOption = assistOption;
    }
}
