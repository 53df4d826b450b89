/*
 * Response carrying two lists of waybill info for bag building, one of common build-bag entries
 * and one of Aoi bag entries. Both lists are returned as stored and may be null. As a Serializable
 * class, instances can be serialized only if the element classes are serializable too.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName: WaybillInfoListAppResp
 *
 */
public class WaybillInfoListAppResp implements Serializable {

    private List<CommonBuildBagWaybillInfo> commonBuildBagWaybillInfoList;
    private List<AoiBagWaybillDto> aoiBagWaybillInfoList;

    public List<CommonBuildBagWaybillInfo> getCommonBuildBagWaybillInfoList() {
        return commonBuildBagWaybillInfoList;
    }

    public void setCommonBuildBagWaybillInfoList(List<CommonBuildBagWaybillInfo> commonBuildBagWaybillInfoList) {
        this.commonBuildBagWaybillInfoList = commonBuildBagWaybillInfoList;
    }

    public List<AoiBagWaybillDto> getAoiBagWaybillInfoList() {
        return aoiBagWaybillInfoList;
    }

    public void setAoiBagWaybillInfoList(List<AoiBagWaybillDto> aoiBagWaybillInfoList) {
        this.aoiBagWaybillInfoList = aoiBagWaybillInfoList;
    }
}
