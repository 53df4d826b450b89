/*
 * Groups the departments around one department as DeptInfoBean references: the department itself,
 * its parent, its children and its siblings, each set and read through plain accessors with no
 * logic.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class RelativeDeptResBean {

    //当前营运机构
    private DeptInfoBean current;

    // 上级机构
    private DeptInfoBean parentDept;

    // 下级机构
    private List<DeptInfoBean> subDeptList;

    // 同级机构
    private List<DeptInfoBean> brotherDeptList;

    public DeptInfoBean getCurrent() {
        return current;
    }

    public void setCurrent(DeptInfoBean current) {
        this.current = current;
    }

    public DeptInfoBean getParentDept() {
        return parentDept;
    }

    public void setParentDept(DeptInfoBean parentDept) {
        this.parentDept = parentDept;
    }

    /**
     * Both lists are returned by reference and stay null until set; a null list and an empty one
     * are distinct values for callers to check.
     */
    public List<DeptInfoBean> getSubDeptList() {
        return subDeptList;
    }

    public void setSubDeptList(List<DeptInfoBean> subDeptList) {
        this.subDeptList = subDeptList;
    }

    public List<DeptInfoBean> getBrotherDeptList() {
        return brotherDeptList;
    }

    public void setBrotherDeptList(List<DeptInfoBean> brotherDeptList) {
        this.brotherDeptList = brotherDeptList;
    }
}
