/*
 * Declares the intelligent-sorting back-end operations: two waybill route lookups, a GIS team
 * correction, a toggle query, box code, smart point and cabinet IP queries, a waybill info query
 * and a bag upload. Every query returns an rx Observable that the caller subscribes to. The bag
 * upload instead reports through an ICallBack2.
 */
package com.sf.sort.model.modelIntfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WaybillRlsInfoBean;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.dbres.entity.WaybillBagUploadEntity;
import com.sf.sort.bean.BoxCodeResp;
import com.sf.sort.bean.GisCorrectBean;
import com.sf.sort.bean.SmartPointResp;

import java.util.List;

import rx.Observable;

public interface IIntelliSortModel {

    Observable<RlsWaybillBean> acquireWaybillRouteInfo(String waybillNo, String element);

    Observable<WaybillRouteResultBean> acquireWaybillRouteInfo(String waybillNo, String element, String element2);

    Observable<Boolean> gisCorrectUnit(GisCorrectBean gisCorrectBean);

    Observable<Boolean> querySortToPeople();

    Observable<BoxCodeResp> queryBoxCode(String waybillNo);

    Observable<SmartPointResp> querySortToPeopleEmp(String waybillNo);

    Observable<String> queryCabinetIp(String cellNo);

    /**
     * Unlike the other members this returns nothing; its outcome goes to the ICallBack2 passed in,
     * and the boolean is the third argument.
     */
    void uploadWaybillBag(List<WaybillBagUploadEntity> list, boolean use, ICallBack2 iCallBack2);

    Observable<WaybillRlsInfoBean> queryWaybillRlsInfo(String waybillNo);

}
