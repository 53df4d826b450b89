package com.sf.leafnet.handover.bean;

import com.sf.commui.interfaces.ISortAdapter;

import java.util.List;

/**
 * Groups waybill numbers under a group id with a push time and a status, and offers the push time
 * as its sort key through ISortAdapter.
 */
public class GroupIdAndWaybillListBean implements ISortAdapter {

    public List<String> getWaybillList() {
        return waybillList;
    }

    public void setWaybillList(List<String> waybillList) {
        this.waybillList = waybillList;
    }

    private List<String> waybillList;

    private String groupId;
    private String pushTime;
    private String status;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the same -1 for every instance, so the integer key never tells entries apart and the
     * push time string is the key that differs.
     */
    @Override
    public int compareFieldIntValue() {
        return -1;
    }

    @Override
    public String compareFieldStringValue() {
        return getPushTime();
    }
}
