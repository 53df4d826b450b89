/*
 * Looks up the requirement id linked to a vehicle through the handover vehicleService endpoint and
 * exposes it as a single-value RxJava 1 Observable. On subscription it posts the vehicle code,
 * converts the result into VehicleTaskInfoBean, and emits only its requireId before completing. A
 * null or unconvertible result becomes a -1001 parse error, and server failures become
 * BaseException. The request runs on the io scheduler and the result is observed on the Android
 * main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.VehicleTaskInfoBean;
import com.sf.leafnet.handover.model.intfc.IChangeVehicleWithTaskModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeVehicleWithTaskImpl implements IChangeVehicleWithTaskModel {
    private static final String TAG = "ChangeVehicleWithTaskI";

    @Override
    public Observable<String> getRequireIDbyVehicleLogo(final String vehicleLogo) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                Map<String, Object> params = new HashMap<>();
                // The vehicleLogo argument is sent under the key vehicleCode.
                params.put("vehicleCode", vehicleLogo);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "vehicleService" + "/queryRequireIdByVehicleCode", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        VehicleTaskInfoBean bean = null;
                        try {
                            if (result != null) {
                                bean = GsonUtil.obj2Bean(result, VehicleTaskInfoBean.class);
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "getRequireIDbyVehicleLogo parse json # e=" + e);
                        } finally {
                            // Success depends only on the bean being non-null; whatever
                            // getRequireId returns is emitted as is, including null, and observers
                            // must handle that.
                            if (bean != null) {
                                subscriber.onNext(bean.getRequireId());
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Failures carry the server's error code and message and arrive with no
                        // onNext before them.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
