/*
 * Implements the lock uploads by wrapping the shared HTTP client in RxJava 1 Observables. Each
 * method serializes its request bean to JSON with GsonUtil and posts it to the handover base URL
 * plus a path from BtLockerConstant. The ICallBack2 replies then become onNext and onError events.
 * Nothing is sent until the Observable is subscribed, because the request is built inside
 * OnSubscribe.call. Every method delivers its results on the Android main thread.
 */
package com.sf.leafnet.electroniclock.moudle.interf.Impl;

import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_BTLOCKER_BLUTOOTH;
import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_BTLOCKER_COMPLETE;
import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_BTLOCKER_COMPLETE_OMCS_TASK;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.electroniclock.moudle.interf.CloseLockMoudle;
import com.tencent.mars.xlog.Log;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloseLockImpl implements CloseLockMoudle {

    /**
     * Log tag prefix used only in completeBtLockerTask's messages; the other methods log under the
     * literal BtLockerTag.
     */
    private static final String TAG = "CloseLockImpl";

    @Override
    public Observable<String> uploadLockStatus(final SingleLockOptReq singleLockOptReq) {
        // The request runs on the io scheduler and the plain-text server result is delivered on
        // the main thread. Each subscription sends a fresh post.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // uploadFVP31 is forced to false on the caller's own bean before it is serialized,
                // so the caller sees the change too.
                singleLockOptReq.setUploadFVP31(false);

                String url = BuildConfigUtils.getHandoverUrl() + URL_BTLOCKER_BLUTOOTH;
                byte[] body = GsonUtil.bean2Json(singleLockOptReq).getBytes();
                ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        Log.i("BtLockerTag", "CloseLockImpluplodLockInfoSuccess" + result);
                        // A null result becomes an empty string, so on success subscribers always
                        // get one value before completion.
                        subscriber.onNext(result != null ? result.toString() : "");
                        subscriber.onCompleted();
                    }

                    // This overload is left empty here and in every method of this class; results
                    // reach subscribers only through the two-argument onSuccess.
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        Log.i("BtLockerTag", "CloseLockImpluplodLockInfoFailed" + msg);
                        // Here the error code and message are folded into one message string,
                        // while the two completion methods pass them to BaseException separately.
                        subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<OMCSUnpackList> completeOMCSLoadTask(final OMCSCompleteUploadBean omcsCompleteBean) {
        // Subscribed on a new thread rather than the io scheduler; the reply is still observed on
        // the main thread.
        return Observable.create(new Observable.OnSubscribe<OMCSUnpackList>() {
            @Override
            public void call(final Subscriber<? super OMCSUnpackList> subscriber) {
                byte[] boby = GsonUtil.bean2Json(omcsCompleteBean).toString().getBytes();
                String url = BuildConfigUtils.getHandoverUrl() + URL_BTLOCKER_COMPLETE_OMCS_TASK;
                ComRequestManager.sendPostHttpRequest(url, boby, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        Log.i("BtLockerTag", ("CloseLockImpl:complete omcs load vehicle task upload fvp success,result:" + result));
                        if (result != null) {
                            try {
                                // If the result cannot be mapped to OMCSUnpackList, it is reported
                                // as an error with an empty code and a fixed message, and the
                                // cause is logged.
                                OMCSUnpackList unpackList = GsonUtil.obj2Bean(result, OMCSUnpackList.class);
                                subscriber.onNext(unpackList);
                            } catch (Exception e) {
                                subscriber.onError(new BaseException("", "json transfer error"));
                                Log.e("BtLockerTag", "completeOMCSLoadTask : exception -->" + e);
                            }
                        } else {
                            // A null result is not treated as an error: subscribers receive an
                            // empty OMCSUnpackList instead.
                            subscriber.onNext(new OMCSUnpackList());
                        }

                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        Log.i("BtLockerTag", ("CloseLockImpl:complete omcs load vehicle task upload fvp error,errorCode:" + errorCode + "--msg:" + msg));
                        // Passes the server error code and message to BaseException as separate
                        // arguments instead of one combined string.
                        subscriber.onError(new BaseException(errorCode, msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LockUploadCompleteBean> completeBtLockerTask(final MaintainVirtualLockReq lockReq) {
        return Observable.create(new Observable.OnSubscribe<LockUploadCompleteBean>() {
            @Override
            public void call(final Subscriber<? super LockUploadCompleteBean> subscriber) {
                byte[] body = GsonUtil.bean2Json(lockReq).getBytes();
                String url = BuildConfigUtils.getHandoverUrl() + URL_BTLOCKER_COMPLETE;
                ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        Log.i("BtLockerTag", (TAG + "complete lock upload success,result:" + result));
                        // Unlike completeOMCSLoadTask, there is no separate branch for a null
                        // result here. Whatever obj2Bean returns is emitted, then the stream
                        // completes.
                        LockUploadCompleteBean bean = GsonUtil.obj2Bean(result, LockUploadCompleteBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        Log.i("BtLockerTag", (TAG + "complete lock upload error,errorCode:" + errorCode + "--msg:" + msg));
                        subscriber.onError(new BaseException(errorCode, msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
