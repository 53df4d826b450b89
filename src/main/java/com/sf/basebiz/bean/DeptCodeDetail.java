/*
 * Serializable holder of three Strings about one dept: its code, its hq code and a special dept
 * type, each null until set through its setter.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Detail of a dept code.
 */
public class DeptCodeDetail implements Serializable {
    private String deptCode;
    private String hqCode;
    private String specialDeptType;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getSpecialDeptType() {
        return specialDeptType;
    }

    public void setSpecialDeptType(String specialDeptType) {
        this.specialDeptType = specialDeptType;
    }
}
