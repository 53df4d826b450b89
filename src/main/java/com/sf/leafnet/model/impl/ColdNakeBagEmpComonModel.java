/*
 * Looks up waybill route data and checks a destination code against the server, each as an
 * Observable that runs on the io scheduler and delivers on the main thread. The two route methods
 * hand the work to the NetQueryRlsUtils singleton and forward whatever RlsWaybillBean its callback
 * returns. The destination check posts orgCode and emits the raw server reply. Nothing runs until
 * subscription, and no state is shared between calls.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.intfc.ColdNakeBagIEmpComonModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColdNakeBagEmpComonModel implements ColdNakeBagIEmpComonModel {

    private static final String TAG = "ColdNakeBagEmpComonModel";

    @Override
    public Observable<RlsWaybillBean> acquireWaybillRouteInfo(final WaybillEntity waybillEntity, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // The literal 2 is passed through to onQueryRls as it stands. The RlsCallBack has
                // only onResultData, so this stream can never signal onError through it.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity,waybillNo, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(final RlsWaybillBean actRlsResponse) {
                        // The bean is forwarded unchanged and followed by onCompleted. Any checks
                        // on the route data are left to the subscriber.
                        subscriber.onNext(actRlsResponse);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RlsWaybillBean> acquireRouteAndJointResult(final WaybillEntity waybillEntity, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // Unlike acquireWaybillRouteInfo, this method calls onQueryRlsAndOperate and
                // passes null as its fourth argument. It completes the same way, after a single
                // value.
                NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(waybillEntity,waybillNo, 2, null, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(final RlsWaybillBean actRlsResponse) {
                        subscriber.onNext(actRlsResponse);
                        subscriber.onCompleted();
                    }
                });
            }

       }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Object> checkDestCodeOnline(final String destCode) {
        // The URL is built once, when the method is called, and each subscription reuses it.
        final String standardUrl = BuildConfigUtils.getCommonUrl() + "checkup/checkOrgCodeFromCms";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> options = new HashMap<>();
                options.put("orgCode", destCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, options, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object serverData) {
                        // After emitting the reply, the stream is ended by unsubscribing rather
                        // than by onCompleted, so subscribers get one value and no completion
                        // event.
                        subscriber.onNext(serverData);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraDatas, Object serverData) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorDesc) {
                        // Failures reach the subscriber as a BaseException built from the server's
                        // code and description.
                        subscriber.onError(new BaseException(errorCode,errorDesc));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
