/*
 * Calls the electronic-lock endpoints used by seal tasks, each exposed as an RxJava 1 observable
 * that posts to a lockInfo path under the handover base URL when it is subscribed. getBtInfo and
 * queryVirtualLockByRealLock send small maps and turn the response into either a value or an
 * error. uploadLockStatus and completeSealLockTask serialize a request bean to JSON bytes with
 * GsonUtil and emit the response parsed into LockUploadCompleteBean. The lock requests can also
 * carry the user's joint point code, and getBtInfo adds the cached parent task id from
 * BtLockExtCache. Results are delivered on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockResp;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.handover.model.intfc.ISealTaskModule;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SealTaskImpl implements ISealTaskModule {
    @Override
    public Observable<CheckIfLockAvailableRes> getBtInfo(final String lockCode, final String mac, final String reqBy, final String pwdChanel) {
        return Observable.create(new Observable.OnSubscribe<CheckIfLockAvailableRes>() {
            @Override
            public void call(final Subscriber<? super CheckIfLockAvailableRes> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "lockInfo/checkIfLockAvailable";
                Map<String, Object> requestBody = new HashMap<>();
                // The MAC takes precedence as the lock identifier. With mac "A1" and lockCode "L9"
                // the server receives "A1", and lockCode is sent only when mac is null or empty.
                requestBody.put("lockCode", TextUtils.isEmpty(mac) ? lockCode : mac);
                // The static requireId is read at subscription time, so whatever parent task id is
                // cached at that moment is sent.
                requestBody.put("parentTaskNo", BtLockExtCache.requireId);
                // jointPointCode is left out of the body entirely, rather than sent blank, when
                // StringUtil.isNotBlank rejects the user's joint code.
                if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                    requestBody.put("jointPointCode", UserInfo.getJointCode());
                }
                ComRequestManager.sendPostHttpRequest(url, requestBody, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        boolean isSuccess = false;
                        // When obj2Bean returns null, the raw data is logged under HandoverTag and
                        // the stream errors instead of emitting a value.
                        CheckIfLockAvailableRes info = GsonUtil.obj2Bean(data, CheckIfLockAvailableRes.class);
                        if (info != null) {
                            isSuccess = true;
                            subscriber.onNext(info);
                        }
                        if (!isSuccess) {
                            Log.i("HandoverTag", "result error! result:" + data);
                            subscriber.onError(new BaseException("result error! Not availiable"));
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        // Here the code and message are joined into a single message string; for
                        // example, code E01 with message busy gives "errorCode=E01;msg=busy".
                        subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> queryVirtualLockByRealLock(final String realLockCode, String realLockNo) {
        //再这里加一个查询虚拟锁编号的逻辑
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "lockInfo/queryVirtualLockByRealLock";
                Map<String, Object> requestBody = new HashMap<>();
                requestBody.put("lockCode", realLockCode);
                if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                    requestBody.put("jointPointCode", UserInfo.getJointCode());
                }
                ComRequestManager.sendPostHttpRequest(url, requestBody, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        boolean isSuccess = false;
                        // This method decides the opposite way to getBtInfo. It emits true only
                        // when obj2Bean returns null for the response; a response that parses into
                        // a MaintainVirtualLockResp is logged and turned into an error.
                        MaintainVirtualLockResp result = GsonUtil.obj2Bean(data, MaintainVirtualLockResp.class);
                        if (result == null) {
                            isSuccess = true;
                            subscriber.onNext(true);
                        }
                        if (!isSuccess) {
                            Log.i("HandoverTag", "result error! result:" + data);
                            subscriber.onError(new BaseException("result error! Not availiable"));
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LockUploadCompleteBean> uploadLockStatus(final SingleLockOptReq singleLockOptReq) {
        return Observable.create(new Observable.OnSubscribe<LockUploadCompleteBean>() {
            @Override
            public void call(final Subscriber<? super LockUploadCompleteBean> subscriber) {
                // This clears the uploadFVP31 flag on the caller's own bean before serializing, so
                // the flag is false in every body this method sends and stays false on the bean
                // afterwards.
                singleLockOptReq.setUploadFVP31(false);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() +
                                "lockInfo/maintainVirtualLock",
                        GsonUtil.bean2Json(singleLockOptReq).getBytes(),
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int type, Object data) {
                                Log.i("HandoverTag", "uplodLockInfoSuccess" + data);
                                LockUploadCompleteBean lockUploadCompleteBean = null;
                                // Parsing is guarded here. If obj2Bean throws, the exception is
                                // logged and null is emitted before onCompleted, so subscribers
                                // have to accept a null LockUploadCompleteBean.
                                try {
                                    lockUploadCompleteBean = GsonUtil.obj2Bean(data, LockUploadCompleteBean.class);
                                } catch (Exception e) {
                                    Log.i("HandoverTag", "SealTaskImpl uplodLockInfoSuccess exception: " + e);
                                }
                                subscriber.onNext(lockUploadCompleteBean);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                            }

                            @Override
                            public void onFailed(int type, String errorCode, String errorMsg) {
                                Log.i("HandoverTag", "uplodLockInfoFailed" + errorMsg);
                                subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + errorMsg));
                            }
                        });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LockUploadCompleteBean> completeSealLockTask(final MaintainVirtualLockReq maintainVirtualLockReq) {
        return Observable.create(new Observable.OnSubscribe<LockUploadCompleteBean>() {
            @Override
            public void call(final Subscriber<? super LockUploadCompleteBean> subscriber) {
                // Serialization happens once per subscription, so any changes made to
                // maintainVirtualLockReq before subscribing are included in the body.
                byte[] requestBean = GsonUtil.bean2Json(maintainVirtualLockReq).getBytes();
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "lockInfo/completeLockUnlock", requestBean, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        Log.i("HandoverTag", "complete lock upload success,result:" + data);
                        LockUploadCompleteBean result = GsonUtil.obj2Bean(data, LockUploadCompleteBean.class);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        Log.i("HandoverTag", "complete lock upload error,errorCode:" + errorCode + "--msg:" + errorMsg);
                        // This failure keeps the code and message as separate BaseException
                        // arguments, unlike the other three methods in this class, which join them
                        // into one string.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
