/*
 * Turns the callback-based Rls query of NetQueryRlsUtils into an RxJava Observable for one waybill
 * entity and bag flag. Subscribing starts the query on the io scheduler, and results are observed
 * on the Android main thread. The callback emits the returned bean, completes, and then
 * unsubscribes.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.leafnet.buildunit.model.intfc.IBaseUnitModel;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseBuildUnitImpl extends BaseModelImpl implements IBaseUnitModel {


    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity entity, String bag_flag) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // The third argument is always a fixed 0. There is no error path here: the
                // subscriber ends only when onResultData is called, and it forwards whatever bean
                // it receives, including null.
                NetQueryRlsUtils.getInstance().onQueryRls(entity, bag_flag, 0, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        subscriber.onNext(rlsWaybillBean);
                        subscriber.onCompleted();
                        // Unsubscribing after onCompleted releases the subscription from inside
                        // the callback. The isUnsubscribed check avoids doing it twice.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
