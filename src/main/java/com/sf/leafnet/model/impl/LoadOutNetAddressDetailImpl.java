/*
 * Looks up address candidates for free-text input within a city and emits them as a list of
 * AddressDetailBean. Subscribing triggers a POST of query and city to the common service's
 * hitAddress endpoint on a new thread, and results are observed on the Android main thread.
 * Successful data is converted into a typed list through a Gson TypeToken. Server failures surface
 * as BaseException with the returned error code and message.
 */
package com.sf.leafnet.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.AddressDetailBean;
import com.sf.leafnet.model.intfc.ILoadOutNetAddressDetailModal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadOutNetAddressDetailImpl implements ILoadOutNetAddressDetailModal {

    @Override
    public Observable<List<AddressDetailBean>> requestOutNetAddress(final String input, final String cityName) {

        // Nothing is requested until a subscriber attaches, and each subscription sends its own
        // request.
        return Observable.create(new Observable.OnSubscribe<List<AddressDetailBean>>() {
            @Override
            public void call(final Subscriber<? super List<AddressDetailBean>> subscriber) {

                Map<String, Object> params = new HashMap<>();
                params.put("query", input);
                params.put("city", cityName);

                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getCommonUrl() + "dynamicSchedule/hitAddress", params, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                List<AddressDetailBean> addressDetailBeans;
                                // A null response is not treated as an error: onNext receives
                                // null, so observers must handle a null list.
                                if (data != null) {
                                    // The anonymous TypeToken subclass keeps the
                                    // List<AddressDetailBean> element type available at runtime
                                    // for the conversion.
                                    addressDetailBeans = GsonUtil.obj2Array(data,
                                            new TypeToken<List<AddressDetailBean>>() {
                                            });
                                } else {
                                    addressDetailBeans = null;
                                }

                                subscriber.onNext(addressDetailBeans);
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
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
