/*
 * Wraps two server checks used in offline vehicle loading as Observables. queryDestCodeByLineCode
 * posts a line code to the handover service's checkLineCode endpoint. checkDestCodeOnline posts an
 * org code to the common service's checkOrgCodeFromCms endpoint. Both send a one-entry map through
 * ComRequestManager.sendPostHttpRequest and pass ICallBack2 results to the subscriber: the
 * two-argument onSuccess emits the response object, and onFailed emits a BaseException with the
 * server's code and text. Work starts on io and results are delivered on the main thread.
 */
package com.sf.offline.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.offline.model.intfc.OfflineVehicleLoadLineCodeModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfflineVehicleLoadLineCodeImpl extends BaseModelImpl implements OfflineVehicleLoadLineCodeModel {
    @Override
    public Observable<Object> queryDestCodeByLineCode(String lineCode) {
        // The URL is built when the method is called, not when the Observable is subscribed, from
        // the handover base address in BuildConfigUtils.
        String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/checkLineCode";

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The request body carries the single key "lineCode" with the caller's value.
                hashMap.put("lineCode", lineCode);

                ComRequestManager.sendPostHttpRequest(
                        standardUrl,
                        hashMap,
                        new ICallBack2() {
                            // This three-argument variant forwards nothing to the subscriber.
                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extRaBeanList, Object content) {

                            }

                            @Override
                            public void onSuccess(int requestCode, Object object) {
                                // No onCompleted is sent. The subscription is ended by
                                // unsubscribing right after the single emitted value.
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed())
                                    subscriber.unsubscribe();
                            }

                            @Override
                            public void onFailed(int requestCode, String errCode, String errStr) {
                                // The server's error code and message travel inside BaseException
                                // so the caller can read both.
                                subscriber.onError(new BaseException(errCode, errStr));
                                if (!subscriber.isUnsubscribed())
                                    subscriber.unsubscribe();
                            }
                        }
                );
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> checkDestCodeOnline(String destCode) {
        // Built at call time from the common base address rather than the handover one.
        String standardUrl = BuildConfigUtils.getCommonUrl() + "checkup/checkOrgCodeFromCms";

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // The request body carries the single key "orgCode" with the destination code.
                hashMap.put("orgCode", destCode);

                ComRequestManager.sendPostHttpRequest(
                        standardUrl,
                        hashMap,
                        new ICallBack2() {
                            // This three-argument variant forwards nothing to the subscriber.
                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extRaBeanList, Object content) {

                            }

                            @Override
                            public void onSuccess(int requestCode, Object object) {
                                // Emits the raw response object once, then unsubscribes without
                                // calling onCompleted.
                                subscriber.onNext(object);
                                if (!subscriber.isUnsubscribed())
                                    subscriber.unsubscribe();
                            }

                            @Override
                            public void onFailed(int requestCode, String errCode, String errStr) {
                                // Failure ends the stream with a BaseException carrying errCode
                                // and errStr.
                                subscriber.onError(new BaseException(errCode, errStr));
                                if (!subscriber.isUnsubscribed())
                                    subscriber.unsubscribe();
                            }
                        }
                );
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
