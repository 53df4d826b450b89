/*
 * With no setter, datas stays null unless filled reflectively, such as by JSON parsing.
 */
package com.sf.leafnet.bean;

import java.util.List;

/**
 * A page of deptTask/queryDeptTaskPage.
 */
public class TaskListWrappedBean {

    private List<TaskListBean> datas;

    public List<TaskListBean> getDatas() {
        return datas;
    }
}
