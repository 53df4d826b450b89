/*
 * Turns two callback-based network requests into RxJava 1 Observables for weighing and loading: a
 * routing query for one waybill, and a lookup of SKU weight entries for a customer. Nothing is
 * sent until a subscriber arrives. The request then starts on the io scheduler, and its result is
 * delivered on the Android main thread. Each handled callback ends the stream with one value plus
 * completion, or with a BaseException, and then unsubscribes. The routing query also writes a
 * weight-request flag on the shared NetQueryRlsUtils singleton, so that flag reflects whichever
 * call ran last.
 */
package com.sf.leafnet.handover.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.GoodsInfoQueryResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.model.intfc.IWeightingLoadModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe: 已装
 */
public class WeightingLoadImpl implements IWeightingLoadModel {

    /**
     * Chooses how to query before sending. A waybill whose real weight is already filled in gets
     * the weight flag cleared and mark "85" in place of requestMark. Otherwise the flag stays true
     * and the caller's mark is used. Example: realWeightQty "2.5" sends "85" with the flag off,
     * while realWeightQty "" with requestMark "x" sends "x" with the flag on.
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity waybillEntity, final String requestMark) {

        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {
                // Set back to true on every subscription because the singleton keeps whatever
                // value the previous call left.
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(true);
                // 若实际重量项存在值，则不调用称重接口
                String mark = requestMark;
                if(!TextUtils.isEmpty(waybillEntity.getRealWeightQty())){
                    NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
                        //业务类型85单号查询路由接口
                    mark = "85";
                }
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, mark, 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        // When isSuccess is false, the server's own error code and message reach
                        // the subscriber as an error instead of a value.
                        if (rlsWaybillBean.isSuccess) {
                            subscriber.onNext(rlsWaybillBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(rlsWaybillBean.getErrorCode(), rlsWaybillBean.getErrorMessage()));
                        }

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POSTs a JSON body {"customerCode": ...} to the common base URL plus the goods-info path. A
     * response that cannot be turned into GoodsInfoQueryResp becomes an error with an empty code
     * and a localized message. A parsed response emits its goods list as given.
     */
    @Override
    public Observable<List<SKUWeightBean>> getSKUWeightInfoByCode(final String customerCode) {
        return Observable.create(new Observable.OnSubscribe<List<SKUWeightBean>>() {
            @Override
            public void call(final Subscriber<? super List<SKUWeightBean>> subscriber) {
                String commUrl = BuildConfigUtils.getCommonUrl();
                String finalUrl = commUrl + "customerGoodsService/queryGoodsInfoList";
                Map<String, String> map = new HashMap<>();
                map.put("customerCode", customerCode);
                byte[] content = GsonUtil.bean2Json(map).getBytes();
                ComRequestManager.sendPostHttpRequest(finalUrl, content, 15, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        GoodsInfoQueryResp resp = GsonUtil.obj2Bean(o, GoodsInfoQueryResp.class);
                        if (resp == null) {
                            subscriber.onError(new BaseException("", UiUtils.getString(R.string.sku_weight_request_error)));
                        } else {
                            List<SKUWeightBean> list = resp.getGoodsInfoList();
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    // Left empty, so only the two-argument onSuccess and onFailed feed the
                    // subscriber.
                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
