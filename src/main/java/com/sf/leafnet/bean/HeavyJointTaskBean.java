/*
 * Only getters exist, so the app cannot change a task through this class. The fields are filled
 * from outside it without setters.
 */
package com.sf.leafnet.bean;

/**
 * A heavy-cargo joint task of deadWeight/listDeadWeightTask. Status: 1 in progress, 2 complete,
 * 3 invalid.
 */
public class HeavyJointTaskBean {

    private String handoverNo;
    private String handoverName;
    private int num;
    private long createTime;
    /**
     * The class does not reject a value outside 1–3.
     */
    private int status;

    public String getHandoverNo() {
        return handoverNo;
    }

    public String getHandoverName() {
        return handoverName;
    }

    public int getNum() {
        return num;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
