/*
 * Checks a line code against the handover service and emits the server's raw reply for the caller
 * to read. The POST starts only on subscription, runs on the io scheduler and delivers on the main
 * thread. The ICallBack2 bridges the reply into at most one value or one error.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.model.intfc.ColdNakeBagLoadModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColdNakeBagLoadImpl implements ColdNakeBagLoadModel{

    @Override
    public Observable<Object> queryDestCodeByLineCode(final String lineCode) {
        // The URL is computed when the method is called, so every subscription to this Observable
        // posts to the same address.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/checkLineCode";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> options = new HashMap<>();
                options.put("lineCode", lineCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, options, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object serverData) {
                        // The raw serverData is emitted and the subscriber is then released by
                        // unsubscribe; no onCompleted follows, so a completion handler does not
                        // run.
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
                        // The server's errorCode and errorDesc go into a BaseException, and the
                        // subscriber is unsubscribed after the error.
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
