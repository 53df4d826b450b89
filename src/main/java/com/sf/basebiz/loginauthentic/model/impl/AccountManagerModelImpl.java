/*
 * Sends account-management POST requests for code verification and phone-number change, each
 * wrapped in an RxJava Observable. Every call turns the request bean into JSON and posts it to the
 * common base URL plus a fixed path. The callback is then mapped into the stream: a reply whose
 * succ field is "fail", or a transport failure, becomes a BaseException, and any other reply is
 * emitted as the succ string. Requests run on the io scheduler and results arrive on the Android
 * main thread.
 */
package com.sf.basebiz.loginauthentic.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.bean.PhoneModifyRequestBean;
import com.sf.basebiz.loginauthentic.bean.SendMessageResultBean;
import com.sf.basebiz.loginauthentic.bean.VerifyCodeRequestBean;
import com.sf.basebiz.loginauthentic.model.intfc.IAccountManagerModel;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountManagerModelImpl implements IAccountManagerModel {

    @Override
    public Observable<String> verifyCode(final VerifyCodeRequestBean bean) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // getBytes() encodes the JSON body in the platform default charset. Nothing is
                // sent until the Observable is subscribed, and each new subscription sends the
                // request again.
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "accountMgt/verifyCode", GsonUtil.bean2Json(bean).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object Obj) {
                        SendMessageResultBean resultBean = GsonUtil.obj2Bean(Obj, SendMessageResultBean.class);
                        // Only the exact string "fail" counts as a rejection, so a null succ is
                        // emitted as null. Example: succ "fail" with msg "expired" gives onError
                        // with BaseException("200", "expired").
                        if (!"fail".equals(resultBean.getSucc())) {
                            subscriber.onNext(resultBean.getSucc());
                        } else {
                            subscriber.onError(new BaseException("200", resultBean.getMsg()));
                        }
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> extrasList, Object Obj) {

                    }

                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        // Transport failures keep the error code from the callback instead of the
                        // fixed "200" used for a "fail" reply.
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> phoneModify(final PhoneModifyRequestBean bean) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "accountMgt/phoneModify", GsonUtil.bean2Json(bean).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqId, Object Obj) {
                        SendMessageResultBean resultBean = GsonUtil.obj2Bean(Obj, SendMessageResultBean.class);
                        if (!"fail".equals(resultBean.getSucc())) {
                            // The cached mobile number is updated before onNext, so an observer
                            // that reads UserInfo in its handler already sees the new number. The
                            // number comes from the request bean, not from the reply.
                            UserInfo.setEmpMobile(bean.getCommonPhone());
                            subscriber.onNext(resultBean.getSucc());
                        } else {
                            subscriber.onError(new BaseException("200", resultBean.getMsg()));
                        }
                    }

                    @Override
                    public void onSuccess(int reqId, List<ExtraBean> extrasList, Object Obj) {

                    }


                    @Override
                    public void onFailed(int reqId, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
