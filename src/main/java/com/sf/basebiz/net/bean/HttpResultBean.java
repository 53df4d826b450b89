package com.sf.basebiz.net.bean;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON envelope every backend answer comes in: success flag, error code and message, the
 * payload in obj, the son-mother extra list and the intercept info the server attached.
 */
public class HttpResultBean {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private Object obj;
    private List<ExtraBean> extra = new ArrayList<>();
    private InterceptOnlineInfo interceptInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public List<ExtraBean> getExtra() {
        return extra;
    }

    public void setExtra(List<ExtraBean> extra) {
        this.extra = extra;
    }

    public InterceptOnlineInfo getInterceptInfo() {
        return interceptInfo;
    }

    public void setInterceptInfo(InterceptOnlineInfo interceptInfo) {
        this.interceptInfo = interceptInfo;
    }
}
