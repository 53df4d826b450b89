/*
 * Response holding a smart point code with destination department and team codes. Each getter
 * returns an empty string for a null field, so callers need no null checks when reading.
 */
package com.sf.sort.bean;

public class SmartPointResp {
    /**
     * smartPointCode : mpo_gis_smart_point_id
     * destDeptCode : 731LJ
     * destTeamCode : 特殊件全网分拣
     */

    // 智能网点码
    private String smartPointCode;
    // 到达普通区代码
    private String destDeptCode;
    // 到达班次代码
    private String destTeamCode;

    public String getSmartPointCode() {
        return smartPointCode == null ? "" : smartPointCode;
    }

    public void setSmartPointCode(String smartPointCode) {
        this.smartPointCode = smartPointCode;
    }

    public String getDestDeptCode() {
        return destDeptCode == null ? "" : destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTeamCode() {
        return destTeamCode == null ? "" : destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so an unset code prints as null even though its getter returns an
        // empty string.
        return "SmartPointResp{" +
                "smartPointCode='" + smartPointCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", destTeamCode='" + destTeamCode + '\'' +
                '}';
    }
}
