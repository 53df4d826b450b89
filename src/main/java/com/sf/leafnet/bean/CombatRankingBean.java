/*
 * Mutable holder for one ranking row, with plain accessors and no validation. Strings start as
 * null and the rank starts as 0.
 */
package com.sf.leafnet.bean;

/** One employee of the area's combat-value ranking. */
public class CombatRankingBean {

    private String empCode;
    private String empName;
    private String deptCode;
    /** The month's score, as the server writes it (e.g. "95.67"). */
    private String scoreMon;
    /**
     * The rank is an int while the score stays a string, so ordering by rank needs no parsing but
     * ordering by score does.
     */
    private int scoreRank;

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getScoreMon() {
        return scoreMon;
    }

    public void setScoreMon(String scoreMon) {
        this.scoreMon = scoreMon;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }
}
