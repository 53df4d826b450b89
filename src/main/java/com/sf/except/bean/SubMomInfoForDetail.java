/*
 * Serializable pairing of a main waybill number with the list of its piece entries; both getters
 * return null when unset. toString prints the list through each entry's own toString.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

public class SubMomInfoForDetail implements Serializable {


    /**
     * momWaybillNo : 主运单号
     */

    private String momWaybillNo;
    private List<SubMomComingInfo> list;

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public List<SubMomComingInfo> getList() {
        return list;
    }

    public void setList(List<SubMomComingInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list part relies on the list's own toString, which in turn calls
        // SubMomComingInfo.toString for each entry.
        return "SubMomInfoForDetail{" +
                "momWaybillNo='" + momWaybillNo + '\'' +
                ", list=" + list +
                '}';
    }
}
