/*
 * Queries vehicle map information by posting a VehicleOperationBean serialised as JSON, then emits
 * the response re-serialised as a JSON string. The request runs on the io scheduler when
 * subscribed, and results or a BaseException arrive on the Android main thread. Calling
 * subscribeOn before observeOn gives the same threading as the other models.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.VehicleOperationBean;
import com.sf.leafnet.model.modelIntfc.VehicleOperationModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleOperationModeImpl implements VehicleOperationModel {
    @Override
    public Observable<Object> getCurrentNumOnLine(final VehicleOperationBean vehicleOperationBean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "omcsRussVehicle/queryVehicleMapInfo";
                // The bean is serialised to JSON bytes for the body, and the value 10 is handed to
                // this request-manager overload.
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(vehicleOperationBean).getBytes(), 10, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        // The response object is turned back into a JSON string, so subscribers
                        // receive a String inside the Object stream.
                        subscriber.onNext(GsonUtil.bean2Json(object));
                    }

                    @Override
                    public void onFailed(int code, String errType, String errMsg) {
                        subscriber.onError(new BaseException(errType,errMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
