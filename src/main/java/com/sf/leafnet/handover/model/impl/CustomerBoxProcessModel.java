/*
 * Wraps two handover queries for customer boxes as RxJava 1 Observables that pass the server
 * result through untouched as Object. One sends the current department code as orgCode to fetch
 * client codes; the other sends a box number and client code to look up waybills by box. Neither
 * method converts or null-checks the result, so observers receive whatever ComRequestManager
 * passes to onSuccess, including null, and must convert it themselves. Requests run on the io
 * scheduler and events are observed on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.handover.model.intfc.ICustomerBoxProcessModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerBoxProcessModel implements ICustomerBoxProcessModel {

    @Override
    public Observable<Object> queryCustomerCode() {
        return Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                Map<String, Object> params = new HashMap<>();
                // The department code comes from UserInfo when the Observable is subscribed.
                params.put("orgCode", UserInfo.getDeptCode());
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "handoverOther" + "/queryClientCode", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // The result is emitted without conversion; typing and validation are left
                        // to the observer.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // The error carries the server's own code and message; after onError, an
                        // Rx subscriber does not deliver the following onCompleted to the
                        // observer.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> checkBoxCustomerCode(final String boxNo, final String customerCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                Map<String, Object> params = new HashMap<>();
                params.put("boxNo", boxNo);
                // The customerCode argument goes out under the key clientCode, next to the box
                // number.
                params.put("clientCode", customerCode);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "handoverOther" + "/queryWaybillByBoxNo", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // As with queryCustomerCode, the raw result is emitted once and the stream
                        // completes.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Failure ends this stream with onError alone, with no completion call
                        // after it.
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
