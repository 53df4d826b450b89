/*
 * Pairs a main waybill number with a list of SubMainSeparateBean placement entries. The list is
 * stored by reference and is null until set, so callers should check it before iterating.
 */
package com.sf.leafnet.buildsort.bean;

import java.util.List;

public class ZmjPlaceCageDetailResp {

    private String mainWaybillNo; //运单号，主件分拣使用
    private List<SubMainSeparateBean> zmjPlaceDetails; //识别主子件分拣功能使用 笼车放置信息

    public List<SubMainSeparateBean> getZmjPlaceDetails() {
        return zmjPlaceDetails;
    }

    public void setZmjPlaceDetails(List<SubMainSeparateBean> zmjPlaceDetails) {
        this.zmjPlaceDetails = zmjPlaceDetails;
    }

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }
}
