/*
 * Implements the lock queries against the handover server, each wrapped in a cold RxJava 1
 * Observable that posts when subscribed on the io scheduler and reports on the Android main
 * thread. getBtInfo builds a parameter map from the lock code, the shared parent task number in
 * BtLockExtCache.requireId and the joint code from UserInfo. The other three methods post their
 * request bean as JSON bytes. Every success reply is mapped with GsonUtil.obj2Bean to the response
 * type. It is emitted only when the mapping yields an object; otherwise the subscriber gets an
 * error carrying the raw result. HTTP failures become a BaseException whose message packs the
 * error code and text together.
 */
package com.sf.leafnet.electroniclock.moudle.interf.Impl;

import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_LOCK_INFO;
import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_QUERY_STATUS_AND_BIND_LOCKS;
import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_RECOVERY_LOCK;
import static com.sf.leafnet.electroniclock.constant.BtLockerConstant.URL_UNBIND_LOCK_AND_CAR;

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
import com.sf.leafnet.electroniclock.bean.LockAndCarInfo;
import com.sf.leafnet.electroniclock.bean.QueryStatusAndBindLocksReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockReq;
import com.sf.leafnet.electroniclock.bean.RecoveryLockRes;
import com.sf.leafnet.electroniclock.bean.UnbindLockAndCarReq;
import com.sf.leafnet.electroniclock.bean.UnbindLockAndCarRes;
import com.sf.leafnet.electroniclock.moudle.interf.GetBtInfoModule;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetBtInfoImpl implements GetBtInfoModule {

    /**
     * 查询锁是否可用，MAC不为空时以MAC作为lockCode
     */
    @Override
    public Observable<CheckIfLockAvailableRes> getBtInfo(final String mail, final String code, final String extCode, final String type) {
        return Observable
                .create(new Observable.OnSubscribe<CheckIfLockAvailableRes>() {
                    @Override
                    public void call(final Subscriber<? super CheckIfLockAvailableRes> subscriber) {
                        String url = BuildConfigUtils.getHandoverUrl() + URL_LOCK_INFO;
                        HashMap<String, Object> params = new HashMap<>();
                        // With code null and mail "A1", lockCode is "A1"; with code "B2" it is
                        // "B2" whatever mail holds.
                        params.put("lockCode", TextUtils.isEmpty(code) ? mail : code);
                        // The parent task number is read from static shared state when the
                        // Observable is subscribed, not when getBtInfo is called, so any change in
                        // between is what gets sent.
                        params.put("parentTaskNo", BtLockExtCache.requireId);
                        // jointPointCode is left out of the map whenever StringUtil.isNotBlank
                        // rejects the joint code.
                        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                            params.put("jointPointCode", UserInfo.getJointCode());
                        }
                        // This overload takes the map itself, rather than the serialized JSON
                        // bytes the other methods pass.
                        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                            @Override
                            public void onSuccess(int code, Object result) {
                                // Inside this callback, code is the int reply code, shadowing the
                                // outer lock code parameter. btole records whether a value was
                                // emitted, so exactly one of onNext or onError fires per reply.
                                boolean btole = false;
                                CheckIfLockAvailableRes resBody = GsonUtil.obj2Bean(result, CheckIfLockAvailableRes.class);
                                // A reply counts as valid only if it has lock info holding a
                                // non-null MAC. A decoded body without one becomes an error, so
                                // subscribers receive only replies where getLockInfo().getMac() is
                                // set.
                                if (resBody != null && resBody.getLockInfo() != null && resBody.getLockInfo().getMac() != null) {
                                    subscriber.onNext(resBody);
                                    btole = true;
                                }

                                if (!btole) {
                                    // The raw result is embedded in the error message, e.g.
                                    // "result error! result:null" when the result is null.
                                    subscriber.onError(new BaseException("result error! result:" + result));
                                }
                            }

                            @Override
                            public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                            }

                            @Override
                            public void onFailed(int code, String errorCode, String msg) {
                                // Code and text are packed into one message, e.g. errorCode E1 and
                                // msg busy give "errorCode=E1;msg=busy".
                                subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + msg));
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LockAndCarInfo> verifyCloseLock(final QueryStatusAndBindLocksReq req) {
        // Posts the request as JSON and emits the decoded LockAndCarInfo. Unlike getBtInfo, no
        // inner fields are checked, so any non-null mapping passes.
        return Observable.create(new Observable.OnSubscribe<LockAndCarInfo>() {
            @Override
            public void call(final Subscriber<? super LockAndCarInfo> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + URL_QUERY_STATUS_AND_BIND_LOCKS;
                byte[] body = GsonUtil.bean2Json(req).getBytes();
                ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // tag plays the same role as btole in getBtInfo, so each reply produces
                        // either one onNext or one onError.
                        boolean tag = false;
                        LockAndCarInfo lockAndCarInfo = GsonUtil.obj2Bean(result, LockAndCarInfo.class);
                        if (lockAndCarInfo != null) {
                            subscriber.onNext(lockAndCarInfo);
                            tag = true;
                        }
                        if (!tag) {
                            subscriber.onError(new BaseException("result error! result:" + result));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UnbindLockAndCarRes> unbindLockAndCar(final UnbindLockAndCarReq req) {
        // Same request and response handling as verifyCloseLock, but against the unbind path, with
        // the reply mapped to UnbindLockAndCarRes.
        return Observable.create(new Observable.OnSubscribe<UnbindLockAndCarRes>() {
            @Override
            public void call(final Subscriber<? super UnbindLockAndCarRes> subscriber) {
                String api = BuildConfigUtils.getHandoverUrl() + URL_UNBIND_LOCK_AND_CAR;
                byte[] body = GsonUtil.bean2Json(req).getBytes();
                ComRequestManager.sendPostHttpRequest(api, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        boolean tag = false;
                        UnbindLockAndCarRes res = GsonUtil.obj2Bean(result, UnbindLockAndCarRes.class);
                        if (res != null) {
                            subscriber.onNext(res);
                            tag = true;
                        }
                        if (!tag) {
                            subscriber.onError(new BaseException("result error! result:" + result));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RecoveryLockRes> recoveryLock(final RecoveryLockReq req) {
        // Same pattern again for recovery: a JSON body, the reply mapped to RecoveryLockRes, and
        // an error when the mapping gives null.
        return Observable.create(new Observable.OnSubscribe<RecoveryLockRes>() {
            @Override
            public void call(final Subscriber<? super RecoveryLockRes> subscriber) {
                String api = BuildConfigUtils.getHandoverUrl() + URL_RECOVERY_LOCK;
                byte[] body = GsonUtil.bean2Json(req).getBytes();
                ComRequestManager.sendPostHttpRequest(api, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        boolean tag = false;
                        RecoveryLockRes res = GsonUtil.obj2Bean(result, RecoveryLockRes.class);
                        if (res != null) {
                            subscriber.onNext(res);
                            tag = true;
                        }
                        if (!tag) {
                            subscriber.onError(new BaseException("result error! result:" + result));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        subscriber.onError(new BaseException("errorCode=" + errorCode + ";msg=" + msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
