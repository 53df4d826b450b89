/*
 * Sends the user's free-text input to the organisation-code matching endpoint and exposes the
 * reply as an RxJava 1 Observable. The request is built and posted only when subscribed, using the
 * input's bytes as the raw body. The set-up runs on the io scheduler, and the reply or error is
 * delivered on the Android main thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.model.modelIntfc.ChangeOfVenueModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeOfVenueImpl implements ChangeOfVenueModel {

    @Override
    public Observable<Object> queryDeptListByInputInfo(String input) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "checkup/matchOrgCodeByInput";
                // String.getBytes() encodes with the platform default charset, and a null input
                // throws here at subscription time.
                ComRequestManager.sendPostHttpRequest(url, input.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // The reply is emitted unconverted, and the stream is left open
                        // afterwards: there is no onCompleted or unsubscribe.
                        subscriber.onNext(o);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
