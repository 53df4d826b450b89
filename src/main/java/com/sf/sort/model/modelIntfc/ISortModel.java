/*
 * Declares Rx operations for routing a waybill, fetching build-bag info for an order code,
 * fetching an AOI point for a team, and uploading GIS and AOI corrections.
 */
package com.sf.sort.model.modelIntfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.sort.bean.GisAoiCorrectLastBean;
import com.sf.sort.bean.GisCorrectLastBean;

import rx.Observable;

public interface ISortModel {

    Observable<RlsWaybillBean> route(String waybillNo, String flag);

    Observable<BuildBagInfo> onGetBuildBagInfo(String orderCode);

    Observable<Boolean> uploadGis(GisCorrectLastBean gisCorrectLastBean);

    Observable<String> getAoiPoint(String mAoiCode, String teamCode);

    Observable<Boolean> uploadAoiGis(GisAoiCorrectLastBean gisCorrectLastBean);

}
