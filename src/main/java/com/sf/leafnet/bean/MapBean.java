package com.sf.leafnet.bean;

/**
 * One entry of deptTask/queryDeptTaskCount: the number of tasks of a task-state tab.
 */
public class MapBean {

    private int value;

    public int getValue() {
        return value;
    }
}
