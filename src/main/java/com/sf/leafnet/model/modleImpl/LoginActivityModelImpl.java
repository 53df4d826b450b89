/*
 * Handles the checks behind the login screen: a credential login through the CAS login manager,
 * two configuration checks, and a query of the department type. The first three methods turn
 * single-shot callbacks into RxJava 1 Observables. These run on the io scheduler, deliver on the
 * Android main thread, and either emit one value and complete or fail with a BaseException.
 * getDeptProperties instead posts directly and reports through the ICallBack2 it is given.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.caslogin.CasLoginManager;
import com.sf.caslogin.ICasLoginCallBack;
import com.sf.caslogin.constants.CasConst;
import com.sf.leafnet.model.modelIntfc.ILoginActivityModel;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivityModelImpl implements ILoginActivityModel {
    private static final String TAG = "LoginActivityModelImpl";

    @Override
    public Observable<String> checkUser(final String userName, final String pwd) {
        // The CAS system URL is copied from the manager's config as soon as checkUser is called,
        // outside any subscription. It is therefore set even if the returned Observable is never
        // subscribed.
        CasConst.setSysUrl(CasLoginManager.mConfig.casSystemUrl);
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                CasLoginManager.getInstance().CasLogin(userName, pwd, new ICasLoginCallBack() {
                    @Override
                    public void onSuccessResponse(String result) {
                        // The login result string is emitted as it arrives, and parsing it is left
                        // to the subscriber.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.e(TAG, "result=" + result);
                    }

                    @Override
                    public void onFailResponse(String errCode, String errMsg) {
                        // The CAS error code and message are wrapped in BaseException, the same
                        // error type the other Observables here deliver.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        Log.e(TAG, "errCode=" + errCode + "errMsg=" + errMsg);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkConfigSwitch() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CheckOpenUtils.getInstance().onCheckOpenConfig(new CheckOpenUtils.CallBack() {
                    @Override
                    public void onResult(boolean judge, BaseException throwable) {
                        // Only a true judgement emits a value, so the stream never carries false.
                        // A negative judgement reaches the subscriber as onError with the
                        // BaseException the callback supplied.
                        if (judge) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(throwable);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    @Override
    public Observable<Boolean> checkPositionControl() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                PositionControl.onPositionControlConfig(new PositionControl.CallBack() {
                    @Override
                    public void onResult(boolean judge, BaseException throwable) {
                        // The contract is the same as checkConfigSwitch, but the decision comes
                        // from the static PositionControl check instead of the CheckOpenUtils
                        // singleton.
                        if (judge) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(throwable);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getDeptProperties(ICallBack2 callBack2) {
        try {
            JSONObject object = new JSONObject();
            // The body is a JSON object holding the department code from UserInfo under orgCode.
            // It is sent as raw bytes in the platform default charset.
            object.put("orgCode", UserInfo.getDeptCode());
            byte[] array = object.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "checkup/queryDeptType", array, 5, callBack2);
        } catch (JSONException e) {
            Log.e(TAG, "getDeptProperties() " + e);
        }
    }
}
