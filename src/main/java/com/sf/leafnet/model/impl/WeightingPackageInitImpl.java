/*
 * Wraps the lookup of build-bag information for a sender package number as a cold RxJava 1
 * Observable. Subscribing starts the query on the io scheduler through the
 * NetQueryBuildBagInfoByPackageNoUtils singleton, and the result arrives on the Android main
 * thread.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.NetQueryBuildBagInfoByPackageNoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.model.intfc.IWeightingPackageInitModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightingPackageInitImpl implements IWeightingPackageInitModel {
    /**
     * 根据寄件包号查询对应的建包信息
     */
    @Override
    public Observable<BuildBagInfo> onGetBuildBagInfo(String packageNo) {
        return Observable.create(new Observable.OnSubscribe<BuildBagInfo>() {
            @Override
            public void call(final Subscriber<? super BuildBagInfo> subscriber) {
                NetQueryBuildBagInfoByPackageNoUtils.getInstance().onQueryBuildBagInfo(packageNo,
                        new NetQueryBuildBagInfoByPackageNoUtils.BuildBagInfoCallBack() {
                            @Override
                            public void onResultData(boolean isSuccess, BuildBagInfo mBuildBagInfo, BaseException mException) {
                                // The callback's isSuccess flag picks the path: either the bag
                                // info is emitted and completed, or the supplied BaseException
                                // goes to onError as it is. Either way, the subscriber is
                                // unsubscribed afterwards.
                                if (isSuccess) {
                                    subscriber.onNext(mBuildBagInfo);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(mException);
                                }
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
