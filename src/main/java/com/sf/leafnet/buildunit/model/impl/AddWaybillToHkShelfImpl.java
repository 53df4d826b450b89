/*
 * Wraps one HTTP POST that adds a waybill to a shelf in an RxJava 1 Observable. The request is
 * built and sent only when the Observable is subscribed, on the io scheduler, and results are
 * delivered on the Android main thread. The ComRequestManager callback drives the subscriber. A
 * non-null bean produces one onNext followed by onCompleted. A null bean or a reported failure
 * produces onError with a BaseException.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.buildunit.model.intfc.IAddWaybillToHkShelfModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddWaybillToHkShelfImpl implements IAddWaybillToHkShelfModel {

    @Override
    public Observable<Object> addWaybillToShelf(String shelfNo, String waybillNo, String specialFlag, String temperatureRange) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The endpoint path is appended to the configured build-unit base URL. The four
                // arguments go into the body map unchanged, so a null argument becomes a null map
                // value.
                String url = BuildConfigUtils.getBuildUnitUrl() + "hkBuildBag/addToShelf";
                HashMap<String, Object> map = new HashMap<>();
                map.put("shelfNo", shelfNo);
                map.put("waybillNo", waybillNo);
                map.put("specialFlag", specialFlag);
                map.put("temperatureRange", temperatureRange);
                ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                    // This overload is left empty, so results arriving through it reach no
                    // subscriber. Only the two-argument onSuccess and onFailed signal the
                    // Observable.
                    @Override
                    public void onSuccess(int i, List<ExtraBean> extraBeanList, Object o) {

                    }

                    @Override
                    public void onSuccess(int requestId, Object beanData) {
                        if (beanData != null) {
                            subscriber.onNext(beanData);
                            subscriber.onCompleted();
                        } else {
                            // A null bean is treated as a failure and reported with error code -1.
                            subscriber.onError(new BaseException("-1", "upload fail..."));
                        }
                    }

                    @Override
                    public void onFailed(int requestId, String errCode, String errMsg) {
                        // The server's error code and message pass through unchanged, so
                        // subscribers can tell this failure apart from the local -1 case.
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
