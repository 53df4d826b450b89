/*
 * Holds held-goods counts for one department code, split into five age buckets: today, 1 to 3
 * days, 4 to 7 days, 8 to 15 days and over 15 days. Values are stored as given through plain
 * getters and setters. The class computes no total, so any sum across the buckets has to be built
 * by the code that reads them.
 */
package com.sf.leafnet.kanban.bean;

/**
 * 看板人效_压货
 *
 */
public class KanbanRetentionBean {
    private String deptCode;
    /**
     * Each bucket counts only its own age band as labelled; a bucket that is never set reads as 0.
     */
    private int todayCntSum;//今天
    private int oneToThreeCntSum;//1到3天
    private int fourToSevenCntSum;//4-7天
    private int eightToFifteenCntSum;//8-15天
    private int overFifteenCntSum;//15天以上

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getTodayCntSum() {
        return todayCntSum;
    }

    public void setTodayCntSum(int todayCntSum) {
        this.todayCntSum = todayCntSum;
    }

    public int getOneToThreeCntSum() {
        return oneToThreeCntSum;
    }

    public void setOneToThreeCntSum(int oneToThreeCntSum) {
        this.oneToThreeCntSum = oneToThreeCntSum;
    }

    public int getFourToSevenCntSum() {
        return fourToSevenCntSum;
    }

    public void setFourToSevenCntSum(int fourToSevenCntSum) {
        this.fourToSevenCntSum = fourToSevenCntSum;
    }

    public int getEightToFifteenCntSum() {
        return eightToFifteenCntSum;
    }

    public void setEightToFifteenCntSum(int eightToFifteenCntSum) {
        this.eightToFifteenCntSum = eightToFifteenCntSum;
    }

    public int getOverFifteenCntSum() {
        return overFifteenCntSum;
    }

    public void setOverFifteenCntSum(int overFifteenCntSum) {
        this.overFifteenCntSum = overFifteenCntSum;
    }

}
