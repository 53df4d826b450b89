/*
 * Wraps the list of waybill rules for a bag plan; the list is stored and returned as the same
 * reference and is null until set.
 */
package com.sf.leafnet.buildbag.bean;

import java.util.List;

public class BuildBagPlanDetailResp {

    private List<BuildBagPlanRuleBean> waybillRuleList;

    public List<BuildBagPlanRuleBean> getWaybillRuleList() {
        return waybillRuleList;
    }

    public void setWaybillRuleList(List<BuildBagPlanRuleBean> waybillRuleList) {
        this.waybillRuleList = waybillRuleList;
    }
}
