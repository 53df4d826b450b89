/*
 * Request holding an organisation code and a sort plan as strings, with plain accessors that
 * return null when unset.
 */
package com.sf.sort.bean;

public class SortScheduleSwitchRequestBean {
    private String orgCode;
    private String sortPlan;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getSortPlan() {
        return sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }
}
