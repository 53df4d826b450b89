/*
 * Binds and unbinds beacons to waybills, and looks up a waybill's bound beacon, by posting to
 * beacon endpoints under the intercept base URL. Each method wraps one ComRequestManager POST in
 * Observable.create. It emits a single value and completes on the two-argument success callback,
 * and turns the failure callback into a BaseException error. Only the bind-state lookup touches
 * shared state, merging the returned records into the BeaconMgr singleton.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.bean.WrappedBeaconsBean;
import com.sf.leafnet.model.modelIntfc.IBeaconBindModel;
import com.sf.leafnet.utils.BeaconMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 信标绑定解绑运单查询
 */
public class BeaconBindImpl implements IBeaconBindModel {
    private static final String TAG = "BeaconBindImpl";

    /**
     * Sends the beacon code and status, the waybill and its status, and the user's city and org
     * codes, then emits true once the server reports success.
     */
    @Override
    public Observable<Boolean> bindBeacon(final String waybill, final String beaconId, final int beaconStatue, final int waybillStatus) {
        // Nothing is posted until subscription, and each subscriber triggers its own POST.
        // subscribeOn runs the request on the io scheduler, and observeOn delivers the result or
        // the error on the main thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String requestUrl = BuildConfigUtils.getInterceptUrl() + "beacon/bindBeaconWaybill";
                HashMap<String, Object> params = new HashMap<>();
                params.put("beaconCode", beaconId);
                params.put("beaconStatus", beaconStatue);
                params.put("waybillNo", waybill);
                params.put("waybillStatus", waybillStatus);
                params.put("cityCode", UserInfo.getCityCode());
                params.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(requestUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int bizCode, Object object) {
                        // Emits true without reading bizCode or the body, so any two-argument
                        // success counts as a bind.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    // Left empty because results here arrive through the two-argument success
                    // callback and the failure callback.
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBeans, Object body) {

                    }

                    @Override
                    public void onFailed(int failCode, String businMsg, String netCode) {
                        // The business message and the network code reach the subscriber inside
                        // BaseException.
                        subscriber.onError(new BaseException(businMsg, netCode));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Unbinds by waybill: the request body holds only waybillNoList, a one-element list with the
     * given waybill.
     */
    @Override
    public Observable<Boolean> unbindBeacon(final String waybill, final String beaconId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String requestUrl = BuildConfigUtils.getInterceptUrl() + "beacon/unbindBeaconWaybill";
                HashMap<String, Object> params = new HashMap<>();
                List<String> waybillNoList = new ArrayList<>();
                waybillNoList.add(waybill);
                params.put("waybillNoList", waybillNoList);
                ComRequestManager.sendPostHttpRequest(requestUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int statusCode, Object object) {
                        // As with binding, success emits true without inspecting the response.
                        subscriber.onNext(true);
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
     * Queries beacon records for the user's department code and the given waybill, and emits the
     * first record, or null when none come back.
     */
    @Override
    public Observable<Beacon> queryBindState(final String waybill) {
        return Observable.create(new Observable.OnSubscribe<Beacon>() {
            @Override
            public void call(final Subscriber<? super Beacon> subscriber) {
                String requestUrl = BuildConfigUtils.getInterceptUrl() + "beacon/queryBeaconWaybills";
                HashMap<String, Object> params = new HashMap<>();
                params.put("orgCode", UserInfo.getDeptCode());
                params.put("waybillNo", waybill);
                ComRequestManager.sendPostHttpRequest(requestUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int bizCode, Object object) {
                        // A null WrappedBeaconsBean after conversion is treated as illegal data.
                        // It ends the stream with a BaseException built from "-1" and a localized
                        // failure tip.
                        WrappedBeaconsBean beaconsBean = GsonUtil.obj2Bean(object, WrappedBeaconsBean.class);
                        if (beaconsBean == null) { // data is illegal
                            subscriber.onError(new BaseException("-1", UiUtils.getString(R.string.tip_query_waybill_bind_info_fail)));
                            return;
                        }
                        List<Beacon> beaconList = beaconsBean.getBeaconRecords();
                        // An empty or missing record list gives a null emission rather than an
                        // error, so subscribers must null-check. With zero records, onNext(null)
                        // is followed by onCompleted.
                        if (beaconList == null || beaconList.size() <= 0) {
                            subscriber.onNext(null);
                        } else {
                            // Every returned record is merged into BeaconMgr, but only the first
                            // is emitted. With three records, all three are updated and record 0
                            // is passed on.
                            BeaconMgr.getInstance().updateBeacons(beaconList);
                            subscriber.onNext(beaconList.get(0));
                        }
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
}
