/*
 * Serializable response with one boolean option, which reads false until setOptCheckOption is
 * called.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class ErrorSortingResp implements Serializable {

    /**
     * 分拣员最新计数上传异常分拣选项
     */
    private boolean optCheckOption;

    public boolean isOptCheckOption() {
        return optCheckOption;
    }

    public void setOptCheckOption(boolean optCheckOption) {
        this.optCheckOption = optCheckOption;
    }
}
