/*
 * Properties of one department: the codes of its higher-level units and its parent, its type and
 * size class, and the codes of its child departments. Everything is plain get and set with no
 * derivation; string fields default to null.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class DeptPropertyBean {
    /**
     * 所属长安总管部
     */
    private String hqCode;

    /**
     * 所属长安二级区
     */
    private String divisionCode;

    /**
     * 部门类型
     */
    private String deptType;
    /**
     * 父级部门编码
     */
    private String parentCode;
    /**
     * 子级部门
     */
    private List<String> childCodeList;
    /**
     * 部门规模类型
     */
    private String deptSizeType;

    public String getDeptType() {
        return deptType;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * Returns the stored list, or null if never set. It is not copied, so changes through either
     * reference affect both.
     */
    public List<String> getChildCodeList() {
        return childCodeList;
    }

    /**
     * Keeps the caller's list reference as is; an empty list and null are stored differently and
     * read back differently.
     */
    public void setChildCodeList(List<String> childCodeList) {
        this.childCodeList = childCodeList;
    }

    public String getDeptSizeType() {
        return deptSizeType;
    }

    public void setDeptSizeType(String deptSizeType) {
        this.deptSizeType = deptSizeType;
    }
}
