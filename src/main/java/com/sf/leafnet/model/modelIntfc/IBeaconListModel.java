/*
 * Declares a full beacon list fetch, an incremental fetch since a given time, and a repeat sender
 * lookup for a waybill. BeaconListImpl implements all three.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

public interface IBeaconListModel {
    Observable<List<Beacon>> getBeaconList(int type);

    Observable<List<Beacon>> getChangedBeaconList(long oldVersionTime);

    /*再次查询运单寄件人逻辑*/
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity);
}
