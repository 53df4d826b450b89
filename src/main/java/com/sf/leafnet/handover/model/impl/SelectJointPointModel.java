/*
 * Loads joint points by posting an empty body to the districtShipment endpoint. The raw response
 * is logged under TAG and passed to the subscriber on the Android main thread, and failures are
 * logged and turned into a BaseException.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.handover.model.intfc.ISelectJointPointModel;
import com.tencent.mars.xlog.Log;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectJointPointModel implements ISelectJointPointModel{

    private static final String TAG = "SelectJointPointModel";

    @Override
    public Observable<Object> loadJointPoint(String empCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "districtShipment/queryJointPointByCodeV1";
                // An empty byte array is the whole body, so no fields are sent from this method
                // and the method's argument does not appear in the request.
                ComRequestManager.sendPostHttpRequest(url, "".getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        Log.i(TAG, "loadJointPoint --> " + data.toString());
                        subscriber.onNext(data);
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extraBean, Object data) {
                    }

                    @Override
                    public void onFailed(int type, String errorCode, String errorMsg) {
                        Log.i(TAG, "loadJointPoint failed eCode --> " + errorCode + "| msg --> " + errorMsg);
                        // The code and message are logged first, so failures show up in the xlog
                        // output, and are then kept as separate BaseException arguments.
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
