/*
 * Sends a safety-check request and emits the server's response as a string. The request bean is
 * serialized to JSON and posted as raw bytes to the checkup/check endpoint on the io scheduler.
 * Results are observed on the Android main thread. Both outcomes are logged under TAG, and the
 * callback unsubscribes the subscriber after emitting.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.SafetyCheckRequestBean;
import com.sf.leafnet.model.intfc.SaftyCheckMoudle;
import com.tencent.mars.xlog.Log;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SafetyCheckImpl implements SaftyCheckMoudle {

    private static final String TAG = "SafetyCheckImpl";

    @Override
    public Observable<String> requestSaftyCheck(final SafetyCheckRequestBean bean) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getCommonUrl() + "checkup/check",
                        GsonUtil.bean2Json(bean).toString().getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                Log.i(TAG, data.toString());
                                // The response is passed on in its toString() form, so structured
                                // data reaches observers as text.
                                subscriber.onNext(data.toString());
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String msg) {
                                Log.i(TAG, msg.toString());
                                // Code and message are folded into one string through the
                                // one-argument BaseException constructor; for example, errorCode
                                // "500" with msg "timeout" gives "errorCode=500;msg=timeout".
                                subscriber.onError(
                                        new BaseException("errorCode=" + errorCode + ";msg=" +
                                                msg));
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
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
