/*
 * Holds one destination's loading entry: a destination code, its pending count, a selection flag,
 * a check type and a task code. Values are set and read through plain accessors, with no
 * validation or derived values.
 */
package com.sf.leafnet.handover.bean;

public class OMCSVehicleLoadBean {
    private String destCode;    // 目的地代码
    private int count;  // 该目的地待装车单号数
    private boolean isChoose;   // 是否被选中装车
    private int checkType; //装车类型
    private String taskCode; //任务编号

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Follows the boolean accessor pattern, so the bean property is named choose. An entry that
     * was never set reads false, just as count and checkType read 0.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
