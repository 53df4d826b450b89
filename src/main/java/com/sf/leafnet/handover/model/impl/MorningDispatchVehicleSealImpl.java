/*
 * Sends the morning handover seal and unseal requests for a vehicle, each as a cold RxJava 1
 * Observable. Both methods serialize the same FPDSealVehicleRequestBean to JSON and POST it to
 * their own fpdHandover path. On success they emit the raw response once and complete; on failure
 * they end with a BaseException holding the server's code and message. Work is subscribed on the
 * io scheduler and observed on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.FPDSealVehicleRequestBean;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchVehicleSealModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 晨间交接车间封车Model
 */
public class MorningDispatchVehicleSealImpl implements IMorningDispatchVehicleSealModel {
    @Override
    public Observable<Object> vehicleSealUpload(FPDSealVehicleRequestBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The bean is serialized when subscribed, so its state at that moment is what gets
                // sent. The bytes use the platform default charset.
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "fpdHandover/sealVehicle", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        // One untyped item, followed by completion; interpreting the response is
                        // left to the subscriber.
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    // Left empty: only the two-argument success overload reaches the subscriber.
                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same bean type as vehicleSealUpload and differs only in the unSealVehicle path, so
     * one request object can drive either call.
     */
    @Override
    public Observable<Object> vehicleUnSealUpload(FPDSealVehicleRequestBean bean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String body = GsonUtil.bean2Json(bean);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "fpdHandover/unSealVehicle", body.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int reqType, Object obj) {
                        subscriber.onNext(obj);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int reqType, List<ExtraBean> lstExtra, Object obj) {

                    }

                    @Override
                    public void onFailed(int reqType, String errorCode, String errorMsg) {
                        // Failures end the stream with the server's code and message. No retry is
                        // attempted here.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
