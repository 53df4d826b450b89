package com.sf.leafnet.bean;

import java.io.Serializable;

/** A department (outlet) the user can work in: its code and name as the choosers list them. */
public class DeptCodeBean implements Serializable {

    private String code;
    private String desc;
    /** 3 for an outlet, 4 for a sub-outlet of one. */
    private int deptLevel;
    /** Non-empty ("common") when the department is the user's common one. */
    private String commonTag;
    private boolean checked;

    public DeptCodeBean() {
    }

    public DeptCodeBean(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(int deptLevel) {
        this.deptLevel = deptLevel;
    }

    public String getCommonTag() {
        return commonTag;
    }

    public void setCommonTag(String commonTag) {
        this.commonTag = commonTag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
