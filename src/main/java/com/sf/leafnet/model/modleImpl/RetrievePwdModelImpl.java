/*
 * Drives the password-reset flow against the login service. getVerifyCode asks the server to send
 * an SMS code for a username, and submitChanges posts that username with the code and the new
 * password. Both return cold RxJava 1 Observables that send their request on subscription on the
 * io scheduler and deliver on the main thread. A success is passed on only when the response's
 * string form is not blank. Otherwise, or on failure, the stream ends with a BaseException that
 * carries only a message.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.model.modelIntfc.IRetrievePwdModel;
import com.sf.leafnet.utils.LoginBuildConfigUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrievePwdModelImpl implements IRetrievePwdModel {

    /**
     * 发送手机验证码
     * @param userName
     * @return
     */
    @Override
    public Observable<String> getVerifyCode(final String userName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                HashMap<String,Object> params = new HashMap<>();
                params.put("username",userName);
                ComRequestManager.sendPostHttpRequest(LoginBuildConfigUtils.isLoginLoginUrl() + "/resource/res/sendSmsCode", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object responseBean) {
                        // The response is turned into its string form. A blank string is treated
                        // as an error even though the request itself succeeded.
                        String data = responseBean.toString();
                        if (StringUtil.isNotBlank(data)) {
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(" Sms get failed "));
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errCode, String errMsg) {
                        // Only errMsg goes into the exception and errCode is dropped, so
                        // subscribers cannot tell failures apart by code.
                        subscriber.onError(new BaseException(errMsg));
                    }

                    // Left empty: results arrive only through the two-argument onSuccess.
                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交修改
     * @param userId
     * @param verifyCode
     * @param newPwd
     * @return
     */
    @Override
    public Observable<String> submitChanges(final String userId, final String verifyCode, final String newPwd) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                HashMap<String,Object> params = new HashMap<>();
                // The sent names differ from the Java parameters: userId goes as "username" and
                // verifyCode as "smsCode".
                params.put("username",userId);
                params.put("newPwd",newPwd);
                params.put("smsCode",verifyCode);
                ComRequestManager.sendPostHttpRequest(LoginBuildConfigUtils.isLoginLoginUrl() + "/resource/res/resetPwd", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestType, Object responseBean) {
                        // Same blank check as getVerifyCode: a non-blank string completes the
                        // stream, and a blank one ends it with an error.
                        String data = responseBean.toString();
                        if (StringUtil.isNotBlank(data)) {
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(" Sms get failed "));
                        }
                    }

                    @Override
                    public void onFailed(int requestType, String errCode, String errMsg) {
                        subscriber.onError(new BaseException(errMsg));
                    }

                    @Override
                    public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
