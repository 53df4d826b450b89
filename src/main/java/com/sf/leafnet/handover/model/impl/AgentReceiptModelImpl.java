/*
 * Reuses the parent's dictionary query and row deletion unchanged and replaces only the
 * confirmation step. That step posts the same JSON body as the transfer version, but to the
 * proxyReceive endpoints. As in the parent, each call posts when subscribed, runs on the io pool
 * and delivers its result on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentReceiptModelImpl extends AgentModelImpl {
    /**
     * Shadows the parent's private TAG. Only the confirmation logs below use this name; the
     * inherited query and delete still log under the parent's name.
     */
    private final static String TAG = AgentReceiptModelImpl.class.getSimpleName();

    /**
     * Delegates unchanged to the parent, which posts the fixed proxy-type query.
     */
    @Override
    public Observable<Object> queryAgent() {
        return super.queryAgent();
    }

    /**
     * Delegates unchanged to the parent's one-element delete request.
     */
    @Override
    public Observable<Object> delAgent(Long rowId) {
        return super.delAgent(rowId);
    }

    @Override
    public Observable<Object> confirmProxyDeliv(final String agentName, final String batchCode, final String waybillCode, final String partner3Code) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    String bodyStr;
                    String url;
                    JSONObject jb;
                    // A null or empty partner3Code selects the receive endpoint without a partner
                    // waybill number. Otherwise proxyReceive is used and the value is sent as
                    // proxyWaybillNo.
                    if (TextUtils.isEmpty(partner3Code)) {
                        // The base URL is fetched directly here because the parent's getURLHead is
                        // private.
                        url = BuildConfigUtils.getHandoverUrl() + "dt900Service/proxyReceiveWithoutProxyWaybillNo";
                        jb = new JSONObject();
                    } else {
                        url = BuildConfigUtils.getHandoverUrl() + "dt900Service/proxyReceive";
                        jb = new JSONObject();
                        jb.put("proxyWaybillNo", partner3Code);
                    }
                    // These are the same keys as the transfer body, and org.json drops any of them
                    // whose value is null.
                    jb.put("proxy", agentName);
                    jb.put("batch", batchCode);
                    jb.put("sfWaybillNo", waybillCode);
                    bodyStr = jb.toString();
                    Log.i(TAG, "confirm proxy receipt body --> " + bodyStr);
                    byte[] body = bodyStr.getBytes();
                    ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                        @Override
                        public void onSuccess(int i, Object obj) {
                            Log.i(TAG, "confirm proxy receipt success --> " + obj.toString());
                            subscriber.onNext(obj);
                        }

                        @Override
                        public void onFailed(int taskId, String errorCode, String errorMsg) {
                            Log.i(TAG, "confirm proxy receipt failed eCode --> " + errorCode + "| msg --> " + errorMsg);
                            subscriber.onError(new BaseException(errorCode, errorMsg));
                        }

                        @Override
                        public void onSuccess(int i, List<ExtraBean> list, Object o) {

                        }

                    });
                } catch (JSONException e) {
                    Log.i(TAG, " confirmProxyDeliv  " + e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
