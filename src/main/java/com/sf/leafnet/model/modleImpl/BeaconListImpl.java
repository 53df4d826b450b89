/*
 * Fetches beacon-waybill records for the user's department from the beacon query endpoint, either
 * in full or only those changed since a given time, and re-queries a waybill's sender. Both beacon
 * fetches overwrite last_query_time in preferences with the server's current time. The full fetch
 * saves the list to BeaconMgr, while the incremental one merges changes into it. Each call is
 * wrapped in Observable.create with io subscription and main-thread delivery.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.bean.WrappedBeaconsBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.modelIntfc.IBeaconListModel;
import com.sf.leafnet.utils.BeaconMgr;
import com.sf.leafnet.utils.BeaconUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeaconListImpl implements IBeaconListModel {
    private static final String TAG = "TaskListImpl";

    /**
     * Posts only orgCode, with no oldVersionTime, so the request asks for the department's records
     * without a time bound.
     */
    @Override
    public Observable<List<Beacon>> getBeaconList(final int type) {
        return Observable.create(new Observable.OnSubscribe<List<Beacon>>() {
            @Override
            public void call(final Subscriber<? super List<Beacon>> subscriber) {

                String requestUrl = BuildConfigUtils.getInterceptUrl() + "beacon/queryBeaconWaybills";
                HashMap<String, Object> params = new HashMap<>();
                params.put("orgCode", UserInfo.getDeptCode());
                ComRequestManager.sendPostHttpRequest(requestUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int statusCode, Object object) {
                        WrappedBeaconsBean beaconsBean = GsonUtil.obj2Bean(object, WrappedBeaconsBean.class);
                        if (beaconsBean == null) { // data is illegal
                            subscriber.onError(new BaseException("-1", UiUtils.getString(R.string.tip_query_waybill_bind_info_fail)));
                            return;
                        }
                        // The server's current time is stored before the records are handled, on
                        // the same key that the incremental fetch writes.
                        PreferenceUtils.putLong("last_query_time", beaconsBean.getCurrentTime());
                        List<Beacon> beaconList = beaconsBean.getBeaconRecords();
                        // The list goes to BeaconMgr.saveBeacons before
                        // BeaconUtils.filterUnbindedData runs on it. The same list object is then
                        // emitted.
                        BeaconMgr.getInstance().saveBeacons(beaconList);
                        BeaconUtils.filterUnbindedData(beaconList);
                        subscriber.onNext(beaconList);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBeans, Object body) {

                    }

                    @Override
                    public void onFailed(int failCode, String businMsg, String netCode) {
                        subscriber.onError(new BaseException(businMsg, netCode));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Adds oldVersionTime as a decimal string next to orgCode, so 42 is sent as "42".
     */
    @Override
    public Observable<List<Beacon>> getChangedBeaconList(final long oldVersionTime) {
        return Observable.create(new Observable.OnSubscribe<List<Beacon>>() {
            @Override
            public void call(final Subscriber<? super List<Beacon>> subscriber) {
                String requestUrl = BuildConfigUtils.getInterceptUrl() + "beacon/queryBeaconWaybills";
                HashMap<String, Object> params = new HashMap<>();
                params.put("orgCode", UserInfo.getDeptCode());
                params.put("oldVersionTime", "" + oldVersionTime);
                ComRequestManager.sendPostHttpRequest(requestUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int statusCode, Object object) {
                        WrappedBeaconsBean beaconsBean = GsonUtil.obj2Bean(object, WrappedBeaconsBean.class);
                        if (beaconsBean == null) { // data is illegal
                            subscriber.onError(new BaseException("-1", UiUtils.getString(R.string.tip_query_waybill_bind_info_fail)));
                            return;
                        }
                        List<Beacon> beaconList = beaconsBean.getBeaconRecords();
                        PreferenceUtils.putLong("last_query_time", beaconsBean.getCurrentTime());
                        // Only a non-empty change set is merged through updateBeacons. When
                        // nothing changed, the store is left as it is.
                        if (beaconList != null && beaconList.size() > 0) {
                            // 新增数据, 更新到数据库
                            BeaconMgr.getInstance().updateBeacons(beaconsBean.getBeaconRecords());
                        }
                        // A null record list is replaced by an empty ArrayList, so a successful
                        // incremental fetch always emits a non-null list.
                        subscriber.onNext(beaconList != null ? beaconList : new ArrayList<Beacon>());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBeans, Object body) {

                    }

                    @Override
                    public void onFailed(int failCode, String businMsg, String netCode) {
                        subscriber.onError(new BaseException(businMsg, netCode));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /*再次查询运单寄件人逻辑*/
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity) {
        // Delegates to the NetQueryRlsUtils singleton with the fixed arguments "3" and 2, emitting
        // the bean its callback returns and then completing. This stream has no error branch, so
        // it ends only through that callback.
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "3", 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean waybillBean) {
                        subscriber.onNext(waybillBean);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
