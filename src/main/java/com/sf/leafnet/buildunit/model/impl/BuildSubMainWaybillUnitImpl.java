/*
 * Requests a container number for bag building. onGetPackageNumber posts the current org code to
 * buildBag/getContainerNo and emits the raw response through an Observable, subscribed on io and
 * observed on the main thread.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.buildunit.model.intfc.IBuildSubMainWaybillUnitModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function:集包网络管理类
 */
public class BuildSubMainWaybillUnitImpl extends BaseModelImpl implements IBuildSubMainWaybillUnitModel {

    /**
     * 查询集包单号
     */
    @Override
    public Observable<Object> onGetPackageNumber() {
        final String standardUrl = getRequestURL() + "buildBag/getContainerNo";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> bodyMap = new HashMap<>();
                // The org code is read from UserInfo when the Observable is subscribed, not when
                // onGetPackageNumber is called.
                bodyMap.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(
                        standardUrl,
                        bodyMap,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int statusCode, Object msg) {
                                // The success path emits the raw response and then unsubscribes
                                // without calling onCompleted. Subscribers therefore see one
                                // onNext and no completion event.
                                subscriber.onNext(msg);
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                            @Override
                            public void onFailed(int statusCode, String errorCode, String errorMsg) {
                                // Failures reach subscribers as a BaseException built from the
                                // server's errorCode and errorMsg. statusCode is ignored.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                            @Override
                            public void onSuccess(int statusCode, List<ExtraBean> extraList, Object msg) {
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Base URL for this request, read from BuildConfigUtils on every call.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
