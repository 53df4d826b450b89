/*
 * Sends waybill checks to the server: a text remark, and a set of compressed photos for one
 * waybill. Each method returns a cold Observable that starts its POST on a new thread and emits
 * the raw server reply on the Android main thread. After the terminal event, each callback
 * unsubscribes the subscriber if it is still subscribed. The photo upload first compresses every
 * path. It fails locally, without any request, when no usable image bytes remain.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.BitmapUtils;
import com.sf.leafnet.model.intfc.ICheckBox;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckBoxImpl implements ICheckBox {
    @Override
    public Observable<Object> commitWaybillInfo(String remark ,String waybill ,String empCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The server expects the key waybillNo, but the argument is named waybill. The
                // other two values pass through unchanged.
                HashMap<String, Object> options = new HashMap<>();
                options.put("remark",remark);
                options.put("waybillNo",waybill);
                options.put("empCode",empCode);
                String standardUrl = BuildConfigUtils.getCommonUrl() + "sispRestService/saveWaybillRemark";

                ComRequestManager.sendPostHttpRequest(standardUrl, options,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int i, Object o) {
                                // The raw server object is emitted without parsing; callers must
                                // interpret it themselves.
                                subscriber.onNext(o);
                                subscriber.onCompleted();
                                // The isUnsubscribed check keeps unsubscribe from running on a
                                // subscriber that has already been released.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int i, List<ExtraBean> list, Object o) {

                            }

                            @Override
                            public void onFailed(int taskId, String errorCode, String errorMsg) {
                                subscriber.onError(new BaseException(errorCode,errorMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }

                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> uploadPictures(List<String> picPaths, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String,Object> params = new HashMap<>();
                // imageType and waybillNo travel in the same map as the picture bytes, so the
                // whole upload is one request.
                params.put("imageType",14);
                params.put("waybillNo",waybillNo);
                List<byte[]> bytes = new ArrayList<>();
                //压缩图片
                for(String path : picPaths) {
                    // Each path is compressed in turn, and zero-length results are dropped. For
                    // example, with three paths where one gives an empty array, only two images
                    // are uploaded and nothing is reported about the skipped one.
                    byte[] result = BitmapUtils.compress(path);
                    if(result.length != 0) {
                        bytes.add(result);
                    }
                }

                // The list object is put into params here, but it may still be empty; the check
                // below decides whether the request is sent.
                params.put("picInfos",bytes);

                // An empty picPaths list, or one where every compression returned zero bytes, ends
                // in onError with no network call.
                if(bytes.isEmpty()) {
                    subscriber.onError(new BaseException("uploadPictures bytes is empty"));
                    bytes.clear();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    Log.e("CheckBoxImpl","uploadPictures bytes is empty");
                    // Returning here keeps the method from sending a request after onError has
                    // already been delivered.
                    return;
                }

                String standardUrl = BuildConfigUtils.getHandoverUrl() + "dt900Service/uploadWbepPicture";
                // The upload URL is registered with addIgnoreLogUrl before the post, and the
                // request is sent with an extra argument of 10.
                ComRequestManager.addIgnoreLogUrl(standardUrl);
                ComRequestManager.sendPostHttpRequest(standardUrl, params,10,new ICallBack2() {

                    @Override
                    public void onSuccess(int i, Object o) {
                        subscriber.onNext(o);
                        subscriber.onCompleted();
                        // Clearing the list after the reply drops the references to the compressed
                        // image arrays held by this subscription.
                        bytes.clear();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                        // The failure path clears the list in the same way, so the image bytes are
                        // released whether the upload succeeds or fails.
                        bytes.clear();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
