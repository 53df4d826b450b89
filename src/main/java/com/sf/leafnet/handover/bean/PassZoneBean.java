/*
 * Holds one pass-zone entry as plain mutable fields: a planned departure time kept as an unparsed
 * String, an int job type, a zone code and an int sort number. Nothing is validated, so unset ints
 * read as 0 and unset Strings read as null.
 */
package com.sf.leafnet.handover.bean;

public class PassZoneBean {
    /**
     * 计划离开时间
     */
    private String departTm;
    /**
     * 作业类型
     */
    private int jobType;
    /**
     * 收/发/中转道口
     */
    private String passZoneCode;
    /**
     * 排序号
     */
    private int sortNum;

    public String getDepartTm() {
        return departTm;
    }

    public void setDepartTm(String departTm) {
        this.departTm = departTm;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getPassZoneCode() {
        return passZoneCode;
    }

    public void setPassZoneCode(String passZoneCode) {
        this.passZoneCode = passZoneCode;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
