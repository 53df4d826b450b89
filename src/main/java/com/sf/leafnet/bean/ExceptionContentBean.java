package com.sf.leafnet.bean;

/**
 * The content of an exception push message; its code tells which notice it is.
 */
public class ExceptionContentBean {

    private String code;

    public String getCode() {
        return code;
    }
}
