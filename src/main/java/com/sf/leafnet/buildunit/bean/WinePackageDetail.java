/*
 * Package detail with a maximum count and the waybill list; the getter returns a new empty list
 * when none is set.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.ArrayList;
import java.util.List;

public class WinePackageDetail {
    private int maxCount;
    private List<String> waybillNoList;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The empty list is not stored, so adding to it while the field is null does not change the
     * bean; maxCount is not checked against the list size.
     */
    public List<String> getWaybillNoList() {
        return  waybillNoList == null?new ArrayList<String>():waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }
}
