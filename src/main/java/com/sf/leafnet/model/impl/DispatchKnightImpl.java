/*
 * Assigns a rider joint task by posting a request bean as a JSON body. The request is sent on the
 * io scheduler when the Observable is subscribed, and the raw reply is delivered on the main
 * thread. The subscriber receives either the server data or a BaseException, and is then
 * unsubscribed.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.RiderJointTaskRequestBean;
import com.sf.leafnet.model.intfc.IDispatchKnightModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DispatchKnightImpl implements IDispatchKnightModel {
    @Override
    public Observable<Object> addDispatchKnight(final RiderJointTaskRequestBean requestBean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String standardUrl = BuildConfigUtils.getHandoverUrl() + "handSend/assignRiderJointTask";
                // The bean is serialized inside call, so it is read at subscription time: changes
                // made to it before subscribing are sent. String.getBytes uses the platform
                // default charset.
                ComRequestManager.sendPostHttpRequest(standardUrl, GsonUtil.bean2Json(requestBean).getBytes(),new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object serverData) {
                        // The reply is passed on unparsed; no onCompleted is sent, and the
                        // subscriber is released by unsubscribe instead.
                        subscriber.onNext(serverData);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorDesc) {
                        // Error codes from the server are carried in the BaseException so that
                        // callers can tell failures apart.
                        subscriber.onError(new BaseException(errorCode,errorDesc));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
