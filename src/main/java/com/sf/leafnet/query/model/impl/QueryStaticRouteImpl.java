/*
 * Wraps the static-route lookup in a cold RxJava 1 Observable. On subscription it posts a HashMap
 * holding waybillNo to the URL_QUERY_STATIC_ROUTE suffix of the common base URL. It then emits the
 * response entity and completes, or fails with a BaseException built from the server's error code
 * and message. The post starts on an io thread, and results are delivered on the Android main
 * thread.
 */
package com.sf.leafnet.query.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.query.model.intfc.IQueryStaticsRouteModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.sf.leafnet.query.constants.QueryConstants.URL_QUERY_STATIC_ROUTE;

/**
 * 查询处理Model
 */

public class QueryStaticRouteImpl implements IQueryStaticsRouteModel {
    private static final String TAG = "QueryStaticRouteImpl";

    /**
     * 查询静态路由
     */
    @Override
    public Observable<Object> queryStaticRoute(final String waybill) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + URL_QUERY_STATIC_ROUTE;
                // Uses the map overload of sendPostHttpRequest, as commitSisp does; a null waybill
                // is stored in the map as a null value.
                HashMap<String, Object> param = new HashMap<>();
                param.put("waybillNo", waybill);
                ComRequestManager.sendPostHttpRequest(url, param, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object entity) {
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int code, String errorCode, String errorMessage) {
                        subscriber.onError(new BaseException(errorCode, errorMessage));
                    }

                    // This overload is empty, so a reply delivered through it emits nothing.
                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object entity) {

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
