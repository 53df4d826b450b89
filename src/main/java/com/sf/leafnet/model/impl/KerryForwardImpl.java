/*
 * Submits a list of waybill beans to the handover service's redirect endpoint and exposes the
 * outcome as an RxJava 1 Observable. The list is wrapped in a one-entry map under
 * waybillScanReqList, and the HTTP call starts only when the Observable is subscribed, on the io
 * scheduler. Callbacks reach observers on the Android main thread. A success passes the raw
 * response object on, while a failure becomes a BaseException carrying the server's error code and
 * message.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.bean.KerryForwardBean;
import com.sf.leafnet.model.intfc.IKerryForwardModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: KerryForwardImpl
 * @Description 嘉里大通揽件修改
 */
public class KerryForwardImpl implements IKerryForwardModel {

    /**
     * @Description 提交运单信息
     * @return rx.Observable<java.lang.Object>
     */
    @Override
    public Observable<Object> commitKerryWaybills(final List<KerryForwardBean> waybillList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // Initial capacity 1 matches the single parameter this request sends.
                Map<String, Object> params = new HashMap<>(1);
                params.put("waybillScanReqList", waybillList);

                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getHandoverUrl() + "overRange/kerryRedirect", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                // The response data is forwarded untouched, so callers must cast
                                // or parse it themselves.
                                subscriber.onNext(data);
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String msg) {
                                subscriber.onError(new BaseException(errorCode, msg));
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
