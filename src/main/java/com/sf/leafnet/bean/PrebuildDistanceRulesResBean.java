/*
 * Holds the rule table's version and its rows. The list is stored and returned by reference, so a
 * null list stays null and edits made through getDataList change the bean.
 */
package com.sf.leafnet.bean;

import com.sf.leafnet.dbres.entity.PrebuildDistanceRuleEntity;

import java.util.List;

/** The distance rules of prebuilt bags and the version of that table. */
public class PrebuildDistanceRulesResBean {

    private String dataVersion;
    private List<PrebuildDistanceRuleEntity> dataList;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<PrebuildDistanceRuleEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<PrebuildDistanceRuleEntity> dataList) {
        this.dataList = dataList;
    }
}
