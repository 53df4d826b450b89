/*
 * Turns four callback-based checks into RxJava 1 Observables that the loading presenter subscribes
 * to and chains. Two are config checks, the open-config switch and position control, which emit
 * true on success or pass the callback's BaseException as an error. The other two are HTTP calls:
 * a POST to the mixed-resource user check and a GET of the employee's CommonInfo, both parsed into
 * beans with GsonUtil. Each Observable is cold, so nothing is sent until it is subscribed. Its
 * source runs on the io scheduler and delivers results on the Android main thread.
 */
package com.sf.leafnet.loadplugin.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.personal.CommonInfoBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.loadplugin.interfaces.LoadingModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state, so each call builds an independent Observable and repeated subscriptions start
 * fresh checks or requests.
 */
public class ILoadingModel implements LoadingModel {

    @Override
    public Observable<Boolean> checkConfigSwitch() {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                CheckOpenUtils.getInstance().onCheckOpenConfig(new CheckOpenUtils.CallBack() {
                    @Override
                    public void onResult(boolean success, BaseException e) {

                        // A false result is never emitted: success gives one true then completion,
                        // and failure goes straight to onError, so subscribers only need
                        // _onSuccess and _onError.
                        if (success) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(e);
                        }
                        // After the terminal event the subscriber is unsubscribed, which releases
                        // the subscription held by the caller.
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
            public void call(final Subscriber<? super Boolean> subscriber) {

                // Same emit-then-unsubscribe shape as checkConfigSwitch, but driven by
                // PositionControl's callback.
                PositionControl.onPositionControlConfig(new PositionControl.CallBack() {
                    @Override
                    public void onResult(boolean success, BaseException e) {

                        if (success) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(e);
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
    public Observable<RespUserBean> checkMixResUser(final String empCode) {

        return Observable.create(new Observable.OnSubscribe<RespUserBean>() {
            @Override
            public void call(final Subscriber<? super RespUserBean> subscriber) {

                // The endpoint is the common base URL plus a fixed path; specialFlag is always
                // sent as the string "1" next to the employee code.
                String url = BuildConfigUtils.getCommonUrl() + "checkup/checkMixResUser";
                HashMap<String, Object> param = new HashMap<>();
                param.put("empCode", empCode);
                param.put("specialFlag", "1");

                ComRequestManager.sendPostHttpRequest(url, param, new ICallBack2() {
                    @Override
                    public void onSuccess(int bizData, Object o) {
                        // A null response body emits a null bean instead of an error, so the
                        // subscriber must handle null; the presenter reports it to the view as a
                        // null list.
                        if (o != null) {
                            RespUserBean userBean = GsonUtil.obj2Bean(o, RespUserBean.class);
                            subscriber.onNext(userBean);
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }

                    }

                    // This overload emits nothing; only the two-argument onSuccess and onFailed
                    // end the stream.
                    @Override
                    public void onSuccess(int bizData, List<ExtraBean> extraDatas, Object bizDatas) {

                    }

                    @Override
                    public void onFailed(int bizData, String errMsg, String errDesc) {
                        // The server's message and description are wrapped in a BaseException,
                        // which the presenter later shows through getErrMsg.
                        subscriber.onError(new BaseException(errMsg, errDesc));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CommonInfoBean> getCommonInfo(final String empCode) {
        return Observable.create(new Observable.OnSubscribe<CommonInfoBean>() {
            @Override
            public void call(final Subscriber<? super CommonInfoBean> subscriber) {
                // The URL is the OSS base plus the employee code plus "/CommonInfo";
                // uploadCommonOrgCode PUTs to this same address, so both operate on one stored
                // record.
                String url = BuildConfigUtils.getOSSUrl() + empCode + "/CommonInfo";
                ComRequestManager.sendGetHttpRequestCommon("", url, new ICallBack2() {
                    @Override
                    public void onSuccess(int bizData, Object o) {
                        if (o != null) {
                            CommonInfoBean infoBean = GsonUtil.obj2Bean(o, CommonInfoBean.class);
                            subscriber.onNext(infoBean);
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int bizData, List<ExtraBean> extraDatas, Object bizDatas) {

                    }

                    @Override
                    public void onFailed(int bizData, String errMsg, String errDesc) {
                        subscriber.onError(new BaseException(errMsg, errDesc));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

}
