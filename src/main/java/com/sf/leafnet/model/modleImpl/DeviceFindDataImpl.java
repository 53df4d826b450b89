/*
 * Looks up information for an asset code by posting a one-field JSON body to the bar info
 * endpoint, and exposes the raw reply as an RxJava 1 Observable. The request is built on
 * subscription on the io scheduler, and the reply or failure is observed on the Android main
 * thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.model.modelIntfc.DevicesFindDataModel;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceFindDataImpl implements DevicesFindDataModel {

    @Override
    public Observable<Object> requestDevicesFind(String asset) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String url = BuildConfigUtils.getCommonUrl() + "barInfoQuery/getBarInfo";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("asset", asset);
                    // The body is the JSONObject's text as bytes; for example, asset A1 gives
                    // {"asset":"A1"}.
                    ComRequestManager.sendPostHttpRequest(url, jsonObject.toString().getBytes(), new ICallBack2() {
                        @Override
                        public void onSuccess(int i, Object o) {
                            // The reply is emitted without conversion, and the stream is neither
                            // completed nor unsubscribed afterwards.
                            subscriber.onNext(o);
                        }

                        @Override
                        public void onSuccess(int i, List<ExtraBean> list, Object o) {

                        }

                        @Override
                        public void onFailed(int taskId, String errorCode, String errorMsg) {
                            subscriber.onError(new BaseException(errorCode, errorMsg));
                        }
                    });
                } catch (JSONException e) {
                    // If building the body throws, the error is only logged: no request is sent
                    // and the subscriber receives no event.
                    Log.e("MainAppTag", "requestDevicesFind : exception -->" + e);
                }
            }


        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
