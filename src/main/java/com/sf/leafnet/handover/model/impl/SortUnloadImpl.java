/*
 * Uploads one unload-and-sort record. The UnloadAndSortReq bean is serialized to JSON with
 * GsonUtil and posted with one extra header to the handover unloadAndSortV1 endpoint. The raw
 * response is emitted and completed on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.UnloadAndSortReq;
import com.sf.leafnet.handover.model.intfc.ISortUnloadModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SortUnloadImpl extends BaseModelImpl implements ISortUnloadModel {
    @Override
    public Observable<Object> uploadSortUnloadInfo(final UnloadAndSortReq unloadAndSortReq) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The URL is resolved at subscription time through getRequestURL() instead of when
                // the observable is created.
                String url = getRequestURL();
                Map<String, String> extHead = new HashMap<String, String>();
                // extendAttach1 is the only entry in the extra header map, which goes to the
                // sendPostHttpRequest overload that takes headers alongside the byte body.
                extHead.put("extendAttach1", "BQ");
                // The bean is serialized inside call(), so changes made to unloadAndSortReq before
                // subscribing become part of the upload.
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(unloadAndSortReq).getBytes(), extHead, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                        if(subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // On failure the server's code and message are kept as separate
                        // BaseException arguments, and no onNext is emitted before the error.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if(subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the full endpoint by appending the fixed unloadAndSortV1 path to the handover base
     * URL; it is called once per subscription.
     */
    private String getRequestURL(){
        return BuildConfigUtils.getHandoverUrl() + "handover/unloadAndSortV1";
    }
}
