/*
 * Adapts callback-based LoginUtils calls into cold RxJava Observables for the MVP model layer: CAS
 * login, user lookup, check-code sending and submission, and phone change. Each Observable method
 * starts its LoginUtils call on the io scheduler when subscribed and delivers results on the main
 * thread. On success it emits one value, completes and unsubscribes. On failure it emits a
 * BaseException carrying the callback's error code and message. Most results are turned back into
 * a JSON string that observers must parse again, while checkCasUser emits only the phone number.
 */
package com.sf.basebiz.loginauthentic.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.loginauthentic.model.intfc.ICasLoginModel;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.LoginUtils;
import com.sf.baseutils.GsonUtil;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.tencent.mars.xlog.Log;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述: CasLogin Model 实现 (mvp)
 */

public class CasLoginModelImpl implements ICasLoginModel {

    /**
     * Log tag used by every callback below when writing to xlog.
     */
    private String TAG = "CasLoginModelImpl";

    /**
     * Logs in with the given credentials through LoginUtils.login; each subscription performs a
     * new login attempt.
     */
    @Override
    public Observable<String> checkUser(final String userName, final String pwd) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LoginUtils.login(userName, pwd, new ICallBack2() {

                    @Override
                    public void onSuccess(int resultCode, Object result) {
                        // The login result object is serialized back to JSON so that the stream
                        // type stays String.
                        subscriber.onNext(GsonUtil.bean2Json(result));
                        subscriber.onCompleted();
                        // The isUnsubscribed guard keeps this harmless if the terminal event has
                        // already unsubscribed the subscriber.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "result=" + result);
                    }

                    @Override
                    public void onSuccess(int resultCode, List<ExtraBean> extrasList, Object result) {

                    }

                    @Override
                    public void onFailed(int resultCode, String errCode, String errMsg) {
                        // Error codes from LoginUtils pass through unchanged, so observers can
                        // branch on the code inside the BaseException.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        // Login failures are logged at error level, while the other methods in
                        // this class log their failures at info level.
                        Log.e(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the current user's profile via LoginUtils.getUserInfoFromCas and reduces it to just
     * the phone number.
     */
    @Override
    public Observable<String> checkCasUser() {
        return  Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LoginUtils.getUserInfoFromCas(new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object result) {
                        GetUserInfoRsBean userInfo = GsonUtil.obj2Bean(result, GetUserInfoRsBean.class);
                        // When obj2Bean returns null, the stream emits null and then completes
                        // instead of failing. RxJava 1 allows null items, so observers must
                        // null-check. A parsed profile with no phone number reaches them in the
                        // same way.
                        if (userInfo != null) {
                            subscriber.onNext(userInfo.getPhone());
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "result=" + result);
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> EXTRAList, Object result) {

                    }

                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        // Failure handling is the same as in checkUser: emit the BaseException
                        // first, then unsubscribe.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks LoginUtils to send a check code; the reply is emitted as JSON and the code itself is
     * submitted later through commitCheckCode.
     */
    @Override
    public Observable<String> getCheckCode() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The channel argument is fixed to "PHONE"; this method offers no other delivery
                // channel.
                LoginUtils.sendCheckCode("PHONE", new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object result) {
                        subscriber.onNext(GsonUtil.bean2Json(result));
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "result=" + result);
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> EXTRAList, Object result) {

                    }

                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        // A failed send surfaces only as onError, so an observer cannot tell it
                        // from any other LoginUtils error except by the errCode.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the code the user entered to LoginUtils.commitCheckCode and emits its result as a
     * JSON string.
     */
    @Override
    public Observable<String> commitCheckCode(final String code) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LoginUtils.commitCheckCode(code, new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object result) {
                        // Completion follows directly after the single onNext, so exactly one item
                        // is emitted per successful submission.
                        subscriber.onNext(GsonUtil.bean2Json(result));
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "result=" + result);
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> EXTRAList, Object result) {

                    }

                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a message to the given phone number through LoginUtils and emits the reply as a JSON
     * string; each subscription sends again.
     */
    @Override
    public Observable<String> sendPhoneMessage(final String phoneNo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LoginUtils.sendPhoneMessage(phoneNo, new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object result) {
                        subscriber.onNext(GsonUtil.bean2Json(result));
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "result=" + result);
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> EXTRAList, Object result) {

                    }

                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument order is checkCode and then phoneNo, matching LoginUtils.modifyPhone; swapping
     * them would send the code in place of the number.
     */
    @Override
    public Observable<String> modifyUserPhoneNo(final String checkCode, final String phoneNo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LoginUtils.modifyPhone(checkCode, phoneNo, new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object result) {
                        // Unlike AccountManagerModelImpl.phoneModify, this path does not update
                        // the cached UserInfo mobile number on success.
                        subscriber.onNext(GsonUtil.bean2Json(result));
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "result=" + result);
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> EXTRAList, Object result) {

                    }

                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        // The error path mirrors the other methods, so a rejected code and a
                        // network error both arrive as a BaseException.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.i(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is not reactive: it returns the LoginUtils flag synchronously on the caller's thread.
     */
    @Override
    public boolean isTransition() {
        return LoginUtils.isTransition();
    }
}
