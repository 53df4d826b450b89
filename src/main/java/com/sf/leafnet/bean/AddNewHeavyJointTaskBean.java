/*
 * Plain mutable holder with a getter and setter for each of its four fields and no checks. The
 * strings start as null and num starts as 0 until they are set.
 */
package com.sf.leafnet.bean;

/**
 * A new heavy-cargo joint task (deadWeight/addDeadWeightTask): who takes over how many pieces.
 */
public class AddNewHeavyJointTaskBean {

    private String deptCode;
    private String handoverNo;
    private String handoverName;
    /**
     * The piece count; nothing in this class stops it from being zero or negative.
     */
    private int num;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getHandoverNo() {
        return handoverNo;
    }

    public void setHandoverNo(String handoverNo) {
        this.handoverNo = handoverNo;
    }

    public String getHandoverName() {
        return handoverName;
    }

    public void setHandoverName(String handoverName) {
        this.handoverName = handoverName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
