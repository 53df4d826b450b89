/*
 * Wraps a list of GroupIdAndWaybillListBean entries; the setter keeps the given list and the
 * getter returns that same list, or null if none was set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class IntracityOrdersGroupBean {
    private List<GroupIdAndWaybillListBean> waybillAndGroup;

    public List<GroupIdAndWaybillListBean> getWaybillAndGroup() {
        return waybillAndGroup;
    }

    public void setWaybillAndGroup(List<GroupIdAndWaybillListBean> waybillAndGroup) {
        this.waybillAndGroup = waybillAndGroup;
    }
}
