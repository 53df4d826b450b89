/*
 * Wraps a list of CageRuleBean entries; the list is null until set.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class ColdCageListBean {

    private List<CageRuleBean> cageRuleList;

    public List<CageRuleBean> getCageRuleList() {
        return cageRuleList;
    }

    public void setCageRuleList(List<CageRuleBean> cageRuleList) {
        this.cageRuleList = cageRuleList;
    }
}
