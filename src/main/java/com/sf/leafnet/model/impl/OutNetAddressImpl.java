/*
 * Fetches outside-network address points for a department through two endpoints.
 * findJointPointByCode, keyed by orgCode, yields OutNetAddressBean items, and
 * findJointPointByCodeV1, keyed by deptCode, yields OutDeptAddrInfoBean items. Both methods build
 * an Observable that posts its request on a new thread when subscribed and delivers on the Android
 * main thread. After emitting a result or an error, each callback unsubscribes the subscriber
 * itself. A failure becomes a BaseException with the server code and message. The two methods
 * share no state and can be called in any order.
 */
package com.sf.leafnet.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.OutDeptAddrInfoBean;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.model.intfc.IOutNetAddressModal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OutNetAddressImpl implements IOutNetAddressModal {

    @Override
    public Observable<List<OutNetAddressBean>> requestOutNetAddress(final String deptCode) {

        // Each subscription sends a fresh request; nothing is cached between calls.
        return Observable.create(new Observable.OnSubscribe<List<OutNetAddressBean>>() {
            @Override
            public void call(final Subscriber<? super List<OutNetAddressBean>> subscriber) {

                Map<String, Object> params = new HashMap<>();
                // The department code is sent under the key orgCode here, while the V1 request
                // below uses deptCode.
                params.put("orgCode", deptCode);
                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getCommonUrl() + "dynamicSchedule/findJointPointByCode", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                // With null data no event at all is emitted for this request: no
                                // onNext, no onError and no completion.
                                if (data != null) {
                                    // The TypeToken keeps the generic element type so the list
                                    // holds OutNetAddressBean items.
                                    List<OutNetAddressBean> herdsmanLoadModels =
                                            GsonUtil.obj2Array(data, new TypeToken<List<OutNetAddressBean>>() {
                                            });
                                    subscriber.onNext(herdsmanLoadModels);
                                    // Unsubscribing after the single onNext releases the
                                    // subscription; the guard skips it when the observer has
                                    // already detached.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String msg) {
                                // The server's error code and message are kept as separate fields
                                // of the exception.
                                subscriber.onError(new BaseException(errorCode, msg));
                                // Same guarded release as on success, so either outcome ends the
                                // subscription.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @param deptCode
     * @return rx.Observable<java.util.List<com.sf.leafnet.bean.OutDeptAddrInfoBean>>
     */
    @Override
    public Observable<List<OutDeptAddrInfoBean>> requestOutNetAddressInfo(final String deptCode) {

        // Follows the same request and release pattern as requestOutNetAddress, against the V1
        // endpoint and with OutDeptAddrInfoBean items.
        return Observable.create(new Observable.OnSubscribe<List<OutDeptAddrInfoBean>>() {

            @Override
            public void call(final Subscriber<? super List<OutDeptAddrInfoBean>> subscriber) {

                Map<String, Object> params = new HashMap<>();
                params.put("deptCode", deptCode);
                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getCommonUrl() + "dynamicSchedule/findJointPointByCodeV1", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                // A null response again produces no events for the subscriber.
                                if (data != null) {
                                    List<OutDeptAddrInfoBean> outDeptAddrInfoBeanList =
                                            GsonUtil.obj2Array(data,
                                            new TypeToken<List<OutDeptAddrInfoBean>>() {});

                                    subscriber.onNext(outDeptAddrInfoBeanList);
                                    // Releases the subscription right after the one emitted list.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String msg) {
                                subscriber.onError(new BaseException(errorCode, msg));
                                // Ends the subscription after the error, guarded against a double
                                // unsubscribe.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
