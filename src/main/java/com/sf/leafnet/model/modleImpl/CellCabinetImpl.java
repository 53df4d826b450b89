/*
 * Wraps the shelf-management HTTP endpoints for cabinets and cells, plus a waybill lookup, as cold
 * RxJava 1 Observables. Each method builds its request only when subscribed: the OnSubscribe posts
 * a map of fields to getRequestHead() plus an endpoint path through ComRequestManager. The
 * ICallBack2 callback then turns the reply into one onNext or one onError. Every request carries
 * the organisation code from UserInfo. subscribeOn(Schedulers.io()) runs the request set-up off
 * the main thread, and observeOn(AndroidSchedulers.mainThread()) delivers results on the Android
 * main thread. The HTTP-backed streams end by unsubscribing the subscriber rather than by calling
 * onCompleted.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.modelIntfc.ICellCabinetModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CellCabinetImpl implements ICellCabinetModel {
    private static final String TAG = "CellCabinetImpl";

    /**
     * 查询柜子列表
     */
    @Override
    public Observable<Object> getAllCabinetInfo() {
        // Nothing is sent until a subscriber arrives, and each subscription sends its own request.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String url = getRequestHead() + "shelfManage/queryShelfInfoList";
                Map<String, Object> sendMap = new HashMap<>();
                sendMap.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        // The raw reply object is emitted unconverted, so callers parse it
                        // themselves. After this single value the subscriber is unsubscribed, so
                        // on this path onCompleted is not called.
                        subscriber.onNext(o);
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }

                    // Only the two-argument onSuccess emits anything; this overload does nothing,
                    // so a reply delivered here produces no event for the subscriber.
                    @Override
                    public void onSuccess(int serverId, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        // The server's code and message travel inside BaseException, so the caller
                        // can show or match them.
                        subscriber.onError(new BaseException(ver, causeMsg));
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 获取格子中的详细信息
     */
    @Override
    public Observable<CellCabinetBean> getCellCabinetInfo(int cabinetNo, int cellNo) {
        return Observable.create(new Observable.OnSubscribe<CellCabinetBean>() {
            @Override
            public void call(Subscriber<? super CellCabinetBean> subscriber) {
                String url = getRequestHead() + "shelfManage/queryCellWaybillDetail";
                Map<String, Object> sendMap = new HashMap<>();
                // The org code, cabinet number and cell number together select one cell; the two
                // numbers are taken from the method arguments and sent as ints.
                sendMap.put("orgCode", UserInfo.getOrgCode());
                sendMap.put("cabinetNo", cabinetNo);
                sendMap.put("cellNo", cellNo);
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        CellCabinetBean cellCabinetBean = null;
                        try {
                            // A conversion failure is only logged here; the finally block decides
                            // what the subscriber sees.
                            cellCabinetBean = GsonUtil.obj2Bean(o, CellCabinetBean.class);
                        } catch (Exception e) {
                            Log.e(TAG, "getCellCabinetInfo() success but exception come out: " + e);
                        } finally {
                            // A null bean means either that the conversion threw or that the reply
                            // converted to null. Both cases become the same -1001 parse error, so
                            // the caller cannot tell them apart.
                            if (cellCabinetBean == null) {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            } else {
                                subscriber.onNext(cellCabinetBean);
                            }
                            // Unsubscribing after the single onNext or onError ends the stream
                            // without onCompleted.
                            if (!subscriber.isUnsubscribed())
                                subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int serverId, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    /**
     * 根据运单号查询扫描的运单信息
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(String waybillNo) {
        // The entity is built once per call to this method, not once per subscription, so every
        // subscription to the returned Observable queries the same waybill number.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);

        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // Only a result callback is given and there is no failure path, so whatever
                // RlsWaybillBean the utility hands back is emitted without a null check.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "3", 2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        subscriber.onNext(rlsWaybillBean);
                        // Unlike the HTTP methods in this class, this stream ends with
                        // onCompleted.
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 移动运单
     */
    @Override
    public Observable<Boolean> bindCellByWaybill(CellCabinetBean cabinetBean, String waybill) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The bean's fields are read when the request is built at subscription time.
                // Changes made to cabinetBean between calling this method and subscribing are
                // therefore what gets sent.
                String url = getRequestHead() + "shelfManage/bindShelfWaybill";
                Map<String, Object> sendMap = new HashMap<>();
                sendMap.put("orgCode", UserInfo.getOrgCode());
                sendMap.put("cabinetNo", cabinetBean.getCabinetNo());
                sendMap.put("waybillNo", waybill);
                sendMap.put("cellType", cabinetBean.getCellType());
                sendMap.put("cellNo", cabinetBean.getCellNo());
                // waybillStatus is sent as the fixed value 1 on every bind.
                sendMap.put("waybillStatus", 1);
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        // A null reply is reported as the parse error. Any other reply is cast to
                        // Boolean and emitted as the bind result.
                        if (o == null) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            subscriber.onNext((Boolean) o);
                        }
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }

                    @Override
                    public void onSuccess(int serverId, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    /**
     * 移除运单，批量移除
     */
    @Override
    public Observable<Boolean> unbindCellByWaybill(CellCabinetBean cabinetBean, List<String> waybillList) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String url = getRequestHead() + "shelfManage/unbindShelfWaybill";
                Map<String, Object> sendMap = new HashMap<>();
                sendMap.put("orgCode", UserInfo.getOrgCode());
                sendMap.put("cabinetNo", cabinetBean.getCabinetNo());
                sendMap.put("cellNo", cabinetBean.getCellNo());
                // The whole list goes in one request, so a single Boolean reply covers the entire
                // batch. An empty list is sent as is.
                sendMap.put("waybillNoList", waybillList);

                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        // Reply handling is the same as in bindCellByWaybill: null becomes the
                        // parse error, and otherwise the Boolean cast result is emitted.
                        if (o == null) {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            subscriber.onNext((Boolean) o);
                        }
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }

                    @Override
                    public void onSuccess(int serverId, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                        if (!subscriber.isUnsubscribed())
                            subscriber.unsubscribe();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    /**
     * 获取全国请求头
     */
    private String getRequestHead(){
        // Endpoint paths are concatenated directly onto this value with no separator, so it needs
        // to end with '/' for the URLs to be well formed.
        return BuildConfigUtils.getInterceptUrl();
    }
}
