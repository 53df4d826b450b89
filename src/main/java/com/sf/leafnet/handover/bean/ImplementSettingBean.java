/*
 * Holds one department code; the getter returns an empty string instead of null while it is unset.
 */
package com.sf.leafnet.handover.bean;

public class ImplementSettingBean {

    /**
     * deptCode : string
     */

    private String deptCode; //部门代码

    public String getDeptCode() {
        return deptCode == null ? "" : deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
}
