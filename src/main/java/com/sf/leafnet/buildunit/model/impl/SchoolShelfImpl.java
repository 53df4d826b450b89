/*
 * Fetches campus shelving history as an RxJava 1 Observable. Subscribing posts the query date and
 * waybill number to the build-unit base URL on the IO scheduler. The response body is parsed into
 * a list of ShelfInfoBean and delivered on the Android main thread.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.model.intfc.ISchoolShelfModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des:校园上架
 */
public class SchoolShelfImpl implements ISchoolShelfModel {

    @Override
    public Observable<List<ShelfInfoBean>> queryHistory(final String queryDate, final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<List<ShelfInfoBean>>() {
            @Override
            public void call(final Subscriber<? super List<ShelfInfoBean>> subscriber) {
                // Initial capacity 2 matches the two keys put below; HashMap stores them even when
                // their values are null.
                HashMap<String, Object> reqParam = new HashMap<>(2);
                reqParam.put("queryDate",queryDate);
                reqParam.put("waybillNo",waybillNo);
                String requestUrl = BuildConfigUtils.getBuildUnitUrl() + "buildBag/querySchoolShelfHistory";
                ComRequestManager.sendPostHttpRequest(requestUrl,reqParam, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object bodyData) {
                        // A TypeToken keeps the generic element type, which a plain class literal
                        // would lose; the parsed list is emitted as is, with no null check.
                        List<ShelfInfoBean> resultList = GsonUtil.obj2Array(bodyData
                                , new TypeToken<List<ShelfInfoBean>>(){});
                        subscriber.onNext(resultList);
                        if(!subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int i, String errorCode, String errorMsg) {
                        // The server's error code and message are carried in BaseException, and
                        // the subscriber is then unsubscribed if it still is subscribed.
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                        if(!subscriber.isUnsubscribed()){
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
