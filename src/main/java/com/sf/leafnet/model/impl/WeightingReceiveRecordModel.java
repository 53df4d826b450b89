/*
 * Builds an RxJava 1 Observable that, on each subscription, POSTs a JSON query for received
 * waybill records to the handover service and emits the parsed RecieveRecordRespBean once. The
 * request body always carries the current org code and the operate type, and adds the monthly
 * account card number only when the type is "2". The request is subscribed on the io scheduler and
 * results are delivered on the Android main thread. After every terminal event the subscriber is
 * explicitly unsubscribed.
 */
package com.sf.leafnet.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.RecieveRecordRespBean;
import com.sf.leafnet.model.intfc.IWeightingReceiveRecordModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightingReceiveRecordModel implements IWeightingReceiveRecordModel {
    /**
     * 查询已揽收记录
     * @param monthCard 客户单位月结卡号
     * @param operateType 请求类型，为 "2" 时附带月结卡号
     */
    @Override
    public Observable<RecieveRecordRespBean> queryReveiveRecord(final String monthCard, final String operateType ) {
        // Every subscription runs call() again, so each subscriber triggers its own POST and
        // nothing is cached between them.
        return Observable.create(new Observable.OnSubscribe<RecieveRecordRespBean>() {
            @Override
            public void call(final Subscriber<? super RecieveRecordRespBean> subscriber) {
                String URl = BuildConfigUtils.getHandoverUrl() + "weighingService/queryReceiveWaybillInfo";
                //普通请求
                Map<String, Object> params = new HashMap<>();
                // The org code is read from UserInfo when call() runs at subscription time, not
                // when queryReveiveRecord is invoked.
                params.put("orgCode", UserInfo.getOrgCode());
                if(TextUtils.isEmpty(monthCard)){
                }
                params.put("operateType", operateType);
                // Example: operateType "2" with monthCard "123" sends orgCode, operateType and
                // accountantCode; any other type, including null, omits accountantCode even if
                // monthCard is set.
                if("2".equals(operateType)){
                    params.put("accountantCode", monthCard);
                }
                // The map is serialized with Gson and sent as the POST body bytes; results come
                // back only through the ICallBack2 methods below.
                ComRequestManager.sendPostHttpRequest(URl, GsonUtil.bean2Json(params).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object data) {
                        RecieveRecordRespBean weighingBean = null;
                        try {
                            // A parse exception is logged and swallowed so that the finally block
                            // can turn the resulting null bean into an error.
                            weighingBean = GsonUtil.obj2Bean(data, RecieveRecordRespBean.class);
                        } catch (Exception e) {
                            Log.e("WeightingModel","queryReveiveRecord parse json # e="+e);
                        } finally {
                            // Exactly one outcome reaches the subscriber: a value followed by
                            // completion, or a single parse error built with code "-1001".
                            if (weighingBean != null) {
                                subscriber.onNext(weighingBean);
                                subscriber.onCompleted();;
                            } else {
                                BaseException exp = new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                subscriber.onError(exp);
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    // This overload emits nothing; only the two-argument onSuccess and onFailed
                    // drive the subscriber.
                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> extraBeanList, Object data) {
                    }

                    @Override
                    public void onFailed(int requestId, String errorCode, String errorMsg) {
                        // The server's error code and message are wrapped unchanged, so
                        // subscribers can read them from the BaseException.
                        BaseException exp = new BaseException(errorCode, errorMsg);
                        subscriber.onError(exp);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
    }
}
