/*
 * Sends handover requests as JSON POSTs to BuildConfigUtils.getHandoverUrl() plus a path.
 * requestVehicleUrl serializes any params object and passes the caller's callback through
 * unchanged. deleteFromVehicleExpress builds its own two-field body and wraps the callback in an
 * Observable that emits true then completes, or errors with a BaseException.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 到达/装车 Model
 */

public class ColdNakeBagVehicleCommonModel implements ColdNakeBagIVehicleCommonModel {

    /**
     * Used only by the JSONException log in deleteFromVehicleExpress; requestVehicleUrl logs under
     * its own tag.
     */
    private static final String TAG = "VehicleUnsealModel";

    @Override

    public void requestVehicleUrl(Object params, String apiPath, ICallBack2 iCallBak) {

        // Starts empty, so if serialization throws, the POST still goes out with a zero-length
        // body.
        byte[] body = new byte[0];
        try {
            body = GsonUtil.bean2Json(params).getBytes();
        } catch (Exception e) {
            Log.e("HandoverTag", "VehicleUnsealModel--requestVehicleUrl json parse error--url:" + apiPath + ", exeption: " + e);
        }
        String url = BuildConfigUtils.getHandoverUrl() + apiPath;

        ComRequestManager.sendPostHttpRequest(url, body, iCallBak);
    }


    @Override
    public Observable<Boolean> deleteFromVehicleExpress(String vehicleCode, String expressNo) {
        // Nothing is sent until subscription; each subscription runs on a new thread and delivers
        // results on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // expressNo is sent under the key contentNo.
                    jsonObject.put("contentNo", expressNo);
                    jsonObject.put("vehicleCode", vehicleCode);
                    byte[] body = jsonObject.toString().getBytes();
                    String url = BuildConfigUtils.getHandoverUrl() + "handover/deleteFromVehicleV1";
                    ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                        @Override
                        public void onSuccess(int statusCode, Object object) {
                            subscriber.onNext(true);

                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                        }

                        // Left empty, so only the two-argument success overload emits true and
                        // completes the stream.
                        @Override
                        public void onSuccess(int statusCode, List<ExtraBean> list, Object object) {

                        }

                        @Override
                        public void onFailed(int statusCode, String message, String data) {
                            // A null message or data becomes an empty string before the
                            // BaseException is built.
                            subscriber.onError(new BaseException(message == null ? "" : message, data == null ? "" : data));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                    });
                } catch (JSONException e) {
                    // The error is only logged, and the subscriber receives no event.
                    Log.e(TAG, "deleteFromVehicleExpress() " + e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
