/*
 * Holds a content text, its type and an operating employee code, all as strings with plain getters
 * and setters. type is a raw string, and no values for it are defined here.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 货架地址/电话信息
 */
public class SchoolShelfContentBean {
    private String content;
    private String type;
    private String operateEmpCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }
}
