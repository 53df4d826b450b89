/*
 * Uploads one combined unload-and-sort request: the request bean is serialized to JSON with
 * GsonUtil and posted with an extra header, and the outcome is exposed as an RxJava Observable.
 * The request is built and sent only on subscription, on Schedulers.io(), and results are
 * delivered on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.RfUnloadAndSortReq;
import com.sf.leafnet.handover.model.intfc.IRfSortUnloadModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RfSortUnloadImpl extends BaseModelImpl implements IRfSortUnloadModel {
    /**
     * 上传卸车分拣
     *
     * @param sortReq 卸车分拣上传bean
     */
    @Override
    public Observable<Object> uploadSortUnloadInfo(RfUnloadAndSortReq sortReq) {
        // Each subscription sends the request again; the URL and header are rebuilt every time.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String requestURL = getRequestURL();
                Map<String, String> headerMap = new HashMap<>();
                // This fixed header value is attached to every upload from this method.
                headerMap.put("extendAttach1", "BQ");
                // The body is the bean serialized by GsonUtil, encoded with the platform default
                // charset (UTF-8 on Android).
                ComRequestManager.sendPostHttpRequest(requestURL, GsonUtil.bean2Json(sortReq).getBytes(), headerMap, new ICallBack2() {

                    @Override
                    public void onSuccess(int code, Object response) {
                        // Emits the raw response unparsed and then completes.
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> t, Object obj) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMsg) {
                        // errorCode and errorMsg are passed on as received, so either may be null.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Combines the handover base URL with the unload-and-sort path each time it is called.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getHandoverUrl() + "handover/unloadAndSortV2";
    }
}
