/*
 * Calls the handover service's department-dictionary and proxy-transfer endpoints. Each method
 * returns an RxJava 1 Observable that, when subscribed, posts a raw byte body on the io pool and
 * delivers one onNext or onError on the Android main thread. The query sends a fixed JSON filter,
 * and deletion serializes a one-element DeptDict list built from a row id. Confirmation chooses
 * between two endpoints depending on whether a partner waybill number is given. Every success
 * passes on the raw object that the request manager returns.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.DeptDict;
import com.sf.leafnet.handover.model.intfc.IAgentModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 代理件接口实现
 */
public class AgentModelImpl implements IAgentModel {
    /**
     * Because this field is private, subclasses cannot see it. Logs from these methods keep this
     * class's simple name even when the methods are called on a subclass.
     */
    private final static String TAG = AgentModelImpl.class.getSimpleName();

    @Override
    public Observable<Object> queryAgent() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getURLHead() + "dt900Service/queryDeptDict";
                // A fixed body that asks for entries of type proxy. getBytes encodes it with the
                // platform default charset.
                String s = "{\"type\":\"proxy\"}";
                byte[] body = s.getBytes();
                ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object obj) {
                        Log.i(TAG, "query proxy success --> " + obj.toString());
                        subscriber.onNext(obj);
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        Log.i(TAG, "query proxy failed eCode --> " + errorCode + "| msg --> " + errorMsg);
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> delAgent(final Long rowId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = getURLHead() + "dt900Service/deleteDeptDict";
                List<DeptDict> deptDictList = new ArrayList<>();
                // The endpoint takes an array, so the single row id is wrapped in a one-element
                // list. For example, rowId 7 posts a JSON array holding one DeptDict built from 7.
                deptDictList.add(new DeptDict(rowId));
                String s = GsonUtil.array2Json(deptDictList, DeptDict.class);
                Log.i(TAG, "delAgent array2Json --> " + s);
                byte[] body = s.getBytes();
                ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object obj) {
                        Log.i(TAG, "del proxy success --> " + obj.toString());
                        subscriber.onNext(obj);
                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        Log.i(TAG, "del proxy failed eCode --> " + errorCode + "| msg --> " + errorMsg);
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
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
                    // A null or empty partner3Code selects the endpoint without a partner waybill
                    // number and leaves proxyWaybillNo out of the body. Any other value selects
                    // proxyTransfer and sends the value as proxyWaybillNo.
                    if (TextUtils.isEmpty(partner3Code)) {
                        url = getURLHead() + "dt900Service/proxyTransferWithoutProxyWaybillNo";
                        jb = new JSONObject();
                    } else {
                        url = getURLHead() + "dt900Service/proxyTransfer";
                        jb = new JSONObject();
                        jb.put("proxyWaybillNo", partner3Code);
                    }
                    // org.json drops a key whose value is null, so a null agent name, batch or
                    // waybill number is omitted rather than sent as null.
                    jb.put("proxy", agentName);
                    jb.put("batch", batchCode);
                    jb.put("sfWaybillNo", waybillCode);
                    bodyStr = jb.toString();
                    Log.i(TAG, "confirmProxyDeliv body --> " + bodyStr);
                    byte[] body = bodyStr.getBytes();
                    ComRequestManager.sendPostHttpRequest(url, body, new ICallBack2() {
                        @Override
                        public void onSuccess(int i, Object obj) {
                            Log.i(TAG, "confirmProxyDeliv success --> " + obj.toString());
                            subscriber.onNext(obj);
                        }

                        @Override
                        public void onFailed(int taskId, String errorCode, String errorMsg) {
                            Log.i(TAG, "confirmProxyDeliv failed eCode --> " + errorCode + "| msg --> " + errorMsg);
                            subscriber.onError(new BaseException(errorCode, errorMsg));
                        }

                        @Override
                        public void onSuccess(int i, List<ExtraBean> list, Object o) {

                        }

                    });
                } catch (JSONException e) {
                    Log.i(TAG, " confirmProxyDeliv  " + e);
                    // A failure while building the JSON reaches the subscriber as a BaseException
                    // with an empty code, so the stream still ends with an error.
                    subscriber.onError(new BaseException("","json parse error"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same handover base URL as the other models. Because it is private, subclasses
     * have to build their URLs themselves.
     */
    private String getURLHead() {
        return BuildConfigUtils.getHandoverUrl();
    }
}
