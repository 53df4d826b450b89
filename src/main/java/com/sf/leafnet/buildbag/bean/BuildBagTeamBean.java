/*
 * Pairs a team's display name with its code using plain getters and setters, with no checks; both
 * fields are null until set.
 */
package com.sf.leafnet.buildbag.bean;

/**
 * 集包小组
 */
public class BuildBagTeamBean {
    private String teamName;
    private String teamCode;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }
}
