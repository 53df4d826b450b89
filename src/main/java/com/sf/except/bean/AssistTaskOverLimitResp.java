/*
 * Serializable response holding one remark string, exposed only through a getter.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * @desc 延误求助反馈
 */
public class AssistTaskOverLimitResp implements Serializable {

    //已知信息描述
    private String remark;

    public String getRemark() {
        return remark;
    }
}
