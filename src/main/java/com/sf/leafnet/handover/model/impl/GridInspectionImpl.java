/*
 * Wraps each grid-inspection and temp-bag backend operation as an RxJava Observable. On
 * subscription, the body builds a request and posts it through ComRequestManager to a base URL
 * plus an endpoint path. The request is either a key-value map or a JSON byte array made from a
 * request bean. The ICallBack2 callbacks are then turned into subscriber signals: results are
 * parsed with GsonUtil into beans or typed lists, or passed on as raw Objects, while network
 * failures and parse exceptions both become BaseException errors. Every returned Observable
 * subscribes on the io scheduler and observes on the Android main thread. The class keeps no
 * mutable state beyond a constant log tag, so each subscription sends its own independent request.
 */
package com.sf.leafnet.handover.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DDSTaskAndTempBagBean;
import com.sf.leafnet.handover.bean.DeleteZmjCellReq;
import com.sf.leafnet.handover.bean.GridBatchDeliveryRespBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.bean.QueryTaskByScanResBean;
import com.sf.leafnet.handover.bean.QueryWaybillInfoByBagIdsReq;
import com.sf.leafnet.handover.bean.StorageWaybillBean;
import com.sf.leafnet.handover.bean.WarehouseReturnReq;
import com.sf.leafnet.handover.bean.WaybillInfoListAppResp;
import com.sf.leafnet.handover.bean.ZmjCellInfoAppResp;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IGridInspectionModel with one network method per operation. Sixteen of the nineteen
 * methods resolve their endpoint against getRequestUrl; queryVerifyEmpNoName uses the common URL,
 * and query71MarkedList and onBackWarehouse use the exception-report URL. Only
 * delWaybillFromTempBag ever calls onCompleted. Elsewhere a subscription sees one onNext or one
 * onError, and in most methods a null result produces no signal at all.
 */
public class GridInspectionImpl implements IGridInspectionModel {
    /**
     * Log tag used by nearly every log line in the class, for both error and info logs.
     */
    private static final String TAG = "RfGridInspectionImpl";

    /**
     * Base URL for every cellTempBag endpoint and for aoiBuildBag/aoiSort. It is fetched from
     * BuildConfigUtils each time a request is built, not stored in a field. Endpoint paths are
     * appended by plain string concatenation with no separator, so any trailing slash has to be
     * part of the value returned here.
     */
    private String getRequestUrl(){
        return BuildConfigUtils.getBuildUnitUrl();
    }

    /**
     * 格口集合请求
     **/
    @Override
    public Observable<List<GridInspectionPlanBean>> getGridList(String orgCode, String sortPlan,
                                                                int pieceType, String planType) {
        // Observable.create defers all work: nothing is built or sent until someone subscribes,
        // and each new subscriber triggers a separate POST. The same pattern and scheduler chain
        // repeat in every method below.
        return Observable.create(new Observable.OnSubscribe<List<GridInspectionPlanBean>>() {
            // Because of subscribeOn(Schedulers.io()), this body runs on an io thread, so building
            // the map and starting the send happen off the main thread. The thread of the
            // callbacks is up to ComRequestManager, but observeOn moves every emission to the main
            // thread before it reaches the subscriber.
            @Override
            public void call(final Subscriber<? super List<GridInspectionPlanBean>> subscriber) {
                // The parameter pieceType travels under the key queryCellType, so the server field
                // name differs from the Java name. Unlike deleteGridSortPlan, orgCode here comes
                // from the caller rather than from UserInfo.
                HashMap<String, Object> map = new HashMap<>();
                map.put("orgCode", orgCode);
                map.put("sortPlan", sortPlan);
                map.put("planType", planType);
                map.put("queryCellType", pieceType);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/queryTempBagList", map, new ICallBack2() {
                    // ICallBack2 has two onSuccess variants and onFailed. In this class only the
                    // two-argument onSuccess and onFailed ever signal the subscriber.
                    @Override
                    public void onSuccess(int code, Object result) {
                        // When result is null, neither onNext nor onError is called. No
                        // onCompleted follows either, so the subscription receives no terminal
                        // event in that case.
                        if (null != result) {
                            try {
                                // The anonymous TypeToken subclass carries the generic element
                                // type past erasure. This lets obj2Array build a List of
                                // GridInspectionPlanBean from the untyped result.
                                List<GridInspectionPlanBean> weightSubJobDetails = GsonUtil.obj2Array(result, new TypeToken<List<GridInspectionPlanBean>>() {
                                });
                                subscriber.onNext(weightSubJobDetails);
                            } catch (Exception e) {
                                Log.e(TAG, "getGridList  e= " + e);
                                // A parse failure becomes a BaseException built with no arguments,
                                // so the subscriber gets no detail from it; the cause appears only
                                // in the log line above.
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    // This overload is left empty. Any result that ComRequestManager delivers
                    // through it emits nothing to the subscriber.
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        // Network or server failures pass both statusDesc and errorMessage into
                        // the BaseException, so the subscriber can show either one.
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据临包id列表请求运单列表
     **/
    @Override
    public Observable<WaybillInfoListAppResp> getGridWaybillListByBagIds(QueryWaybillInfoByBagIdsReq req) {
        return Observable.create(new Observable.OnSubscribe<WaybillInfoListAppResp>() {
            @Override
            public void call(final Subscriber<? super WaybillInfoListAppResp> subscriber) {
                // The request bean is serialised to JSON and sent as a byte array, not a map.
                // String.getBytes() encodes with the platform default charset.
                String gridWaybillReq = GsonUtil.bean2Json(req);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/queryWaybillInfoListByBagIds", gridWaybillReq.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The whole response maps onto one WaybillInfoListAppResp bean
                                // rather than a list.
                                WaybillInfoListAppResp waybillInfoListAppResp = GsonUtil.obj2Bean(result, WaybillInfoListAppResp.class);
                                subscriber.onNext(waybillInfoListAppResp);
                            } catch (Exception e) {
                                // The log text here reads getGridList, so parse failures from this
                                // method appear under that label in the logs.
                                Log.e(TAG, "getGridList  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }
                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 根据临包id列表删除整包 **/
    @Override
    public Observable<Boolean> deleteGridWaybillListByBagIds(QueryWaybillInfoByBagIdsReq req) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Same request as getGridWaybillListByBagIds: the same request bean type is
                // serialised to JSON bytes, but it is sent to the delete endpoint.
                String gridWaybillReq = GsonUtil.bean2Json(req);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/deleteTempBagListByBagIds", gridWaybillReq.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The raw result is cast directly to Boolean. If the server
                                // returns any other type, for example a string or a number, the
                                // ClassCastException is caught below and the subscriber gets a
                                // message-less BaseException.
                                Boolean isSuccess = (Boolean) result;
                                // A false from the server still arrives through onNext, not
                                // onError, so callers must check the Boolean value itself to know
                                // whether the deletion happened.
                                subscriber.onNext(isSuccess);
                            } catch (Exception e) {
                                Log.e(TAG, "getGridList  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }
                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<StorageWaybillBean> deliveryByCell(String tempBagNo, String collectorCode, int cellType, boolean isForce) {
        return Observable.create(new Observable.OnSubscribe<StorageWaybillBean>() {
            @Override
            public void call(final Subscriber<? super StorageWaybillBean> subscriber) {
                // The map always holds tempBagNo, collectorCode and cellType, with cellType sent
                // as an int.
                HashMap<String, Object> map = new HashMap<>();
                map.put("tempBagNo", tempBagNo);//临包号
                map.put("collectorCode", collectorCode);//揽件员工号
                map.put("cellType", cellType);//格口类型
                // The force key is only added when isForce is true, and then as the string "1";
                // when isForce is false the key is absent rather than "0". For example, a call
                // with isForce false posts three keys, and the same call with true posts four.
                if (isForce) {
                    map.put("force", "1");
                }

                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/deliveryByCell", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The result is parsed into a single StorageWaybillBean, which is
                                // emitted once.
                                StorageWaybillBean storageWaybillBean = GsonUtil.obj2Bean(result, StorageWaybillBean.class);
                                subscriber.onNext(storageWaybillBean);
                            } catch (Exception e) {
                                // A parse failure is logged and then reported through onError.
                                Log.e(TAG, "deliveryByCell exception: "+e);
                                subscriber.onError(new BaseException());
                            }
                        }

                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }
                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RespUserBean> queryVerifyEmpNoName(String verifyEmpNo) {

        return Observable.create(new Observable.OnSubscribe<RespUserBean>() {
            @Override
            public void call(final Subscriber<? super RespUserBean> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // areaCheckFlag is always sent as the fixed string "2"; the method has no
                // parameter to change it.
                map.put("empCode", verifyEmpNo);
                map.put("areaCheckFlag", "2");
                // This check goes to the common URL from BuildConfigUtils, not to the build-unit
                // URL that getRequestUrl returns.
                String commonUrl = BuildConfigUtils.getCommonUrl();
                ComRequestManager.sendPostHttpRequest(commonUrl + "checkup/checkMixResUser", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The response maps onto RespUserBean, a bean shared from the
                                // basebiz package rather than a handover bean.
                                RespUserBean respUserBean = GsonUtil.obj2Bean(result, RespUserBean.class);
                                subscriber.onNext(respUserBean);

                            } catch (Exception e) {
                                // This failure is logged under a different tag than the rest of
                                // the class, then reported to the subscriber as an error.
                                Log.e("HandoverTag", "getCheckResUser parse json # e=" + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        // Only errorMessage goes into the BaseException here, so statusDesc from
                        // the failure is not forwarded to the subscriber.
                        subscriber.onError(new BaseException(errorMessage));
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 删除转格口计划
     *
     * @param sortPlan
     * @return
     */
    @Override
    public Observable<Object> deleteGridSortPlan(String sortPlan, String expCompanyCode, int cellType) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // orgCode is read from UserInfo inside call, so it reflects the value current when
                // the Observable is subscribed, not when the method was invoked.
                map.put("orgCode", UserInfo.getOrgCode());//当前机构号
                map.put("sortPlan", sortPlan);
                // expCompanyCode is sent under the key planType, and cellType as an int.
                map.put("planType", expCompanyCode);
                map.put("cellType", cellType);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/deleteTempBagBySortPlan", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The result is forwarded unparsed as an Object, so its shape is
                                // whatever ComRequestManager hands to the callback, and callers
                                // must interpret it themselves.
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                Log.e(TAG, "deleteGridSortPlan() " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搬运交接码扫描
     *
     * @param operateCode
     * @return
     */
    @Override
    public Observable<QueryTaskByScanResBean> queryHandoverCode(String operateCode, String resourceBizType) {
        return Observable.create(new Observable.OnSubscribe<QueryTaskByScanResBean>() {
            @Override
            public void call(final Subscriber<? super QueryTaskByScanResBean> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // Only operateCode goes into the request.
                map.put("operateCode", operateCode);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/queryTaskByHandoverCode", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // Here the null check sits inside the try. A null result becomes an error
                        // carrying the localised R.string.vehicle_fail text, so, unlike most
                        // methods in this class, an empty response still ends the subscription
                        // with a visible failure.
                        try {
                            if (null != result) {
                                // A non-null result is parsed into QueryTaskByScanResBean and
                                // emitted once.
                                QueryTaskByScanResBean queryTaskByScanResBean = GsonUtil.obj2Bean(result, QueryTaskByScanResBean.class);
                                subscriber.onNext(queryTaskByScanResBean);
                            } else {
                                subscriber.onError(new BaseException(UiUtils.getString(R.string.vehicle_fail)));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "queryHandoverCode # e=" + e);
                            subscriber.onError(new BaseException());
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Object> commitInfo(List<DDSTaskAndTempBagBean> ddsTaskAndTempBagList,
                                    String resourceBizType, String handoverCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The task list is placed in the map as the list object itself under
                // ddsTaskAndTempBagList, next to handoverCode and resourceBizType. commitHandTask
                // sends the same three kinds of data under a different list key and to a different
                // endpoint, so the two calls cannot be swapped.
                HashMap<String, Object> map = new HashMap<>();
                map.put("ddsTaskAndTempBagList", ddsTaskAndTempBagList);
                map.put("handoverCode", handoverCode);
                map.put("resourceBizType", resourceBizType);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/subDeliverTask", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The server reply is passed through raw as an Object, with no
                                // parsing.
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                Log.e(TAG, "commitInfo #  onSuccess e=" + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> commitHandTask(String handoverCode,
                                        String resourceBizType, List<DDSTaskAndTempBagBean> ddsHandTempBagList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // The list key here is ddsHandTempBagList. The parameter order also differs from
                // commitInfo: handoverCode comes first and the list last, so switching a call site
                // between the two methods means reordering the arguments.
                map.put("ddsHandTempBagList", ddsHandTempBagList);
                map.put("handoverCode", handoverCode);
                map.put("resourceBizType", resourceBizType);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/subHandDeliverTask", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                // Failures are logged with the commitInfo text, so log lines alone
                                // do not tell the two submit calls apart.
                                Log.e(TAG, "commitInfo #  onSuccess e=" + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据临包号查询临包详情
     *
     * @param tempBagNo 临包号
     * @return Observable<GridTempBagDetailBean>
     */
    @Override
    public Observable<GridTempBagDetailBean> getTempBagDetail(String tempBagNo) {
        return Observable.create(new Observable.OnSubscribe<GridTempBagDetailBean>() {
            @Override
            public void call(final Subscriber<? super GridTempBagDetailBean> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // tempBagNo is sent under the key bagId, the same key delWaybillFromTempBag uses.
                map.put("bagId", tempBagNo);
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "cellTempBag/queryTempBagInfoByBagId", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                BuildBagInfo buildBagInfo = GsonUtil.obj2Bean(result, BuildBagInfo.class);
                                // If the conversion yields null, the method returns without
                                // emitting anything. This gives the same silent end as a null
                                // result.
                                if (buildBagInfo == null) return;
                                // The detail bean is built from BuildBagInfo by
                                // GridInspectionUtils. Any exception from that step falls into the
                                // catch below and is reported as an error.
                                GridTempBagDetailBean gridTempBagDetailBean = GridInspectionUtils.getGridTempBagBean(buildBagInfo);
                                subscriber.onNext(gridTempBagDetailBean);
                            } catch (Exception e) {
                                // The exception is logged, and a malformed result reaches the
                                // subscriber as an error.
                                Log.e(TAG, "exception: "+e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }
                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从临包里删除单号
     */
    @Override
    public Observable<Object> delWaybillFromTempBag(String waybillNo, String tempBagNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // The waybill number and temp bag number go under waybillNo and bagId.
                map.put("waybillNo", waybillNo);
                map.put("bagId", tempBagNo);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/deleteWaybillFromTempBag", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // This is the only method in the class that signals onCompleted after its
                        // value. There is no null check, so a null result is emitted as
                        // onNext(null) and then completes.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        // As in queryVerifyEmpNoName, only errorMessage reaches the BaseException
                        // and statusDesc is not forwarded.
                        subscriber.onError(new BaseException(errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 计划发货/批量发货
     *
     * @param sortPlan 转格口计划
     * @return Observable<GridBatchDeliveryRespBean>
     */
    @Override
    public Observable<GridBatchDeliveryRespBean> deliveryBySortPlan(String sortPlan, String expCompanyCode, int cellType, int deliveryFlagBLCell, boolean isForce) {
        return Observable.create(new Observable.OnSubscribe<GridBatchDeliveryRespBean>() {
            @Override
            public void call(final Subscriber<? super GridBatchDeliveryRespBean> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // The map holds orgCode from UserInfo, sortPlan, expCompanyCode under planType,
                // and cellType, as in deleteGridSortPlan, plus deliveryFlagBLCell as an int.
                map.put("orgCode", UserInfo.getOrgCode());
                map.put("sortPlan", sortPlan);
                map.put("planType", expCompanyCode);
                map.put("deliveryFlagBLCell", deliveryFlagBLCell);
                map.put("cellType", cellType);
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "cellTempBag/deliveryByPlanBatch", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // The whole callback, including the null check, sits inside the try, so an
                        // exception thrown from either branch lands in the catch.
                        try {
                            if (null != result) {
                                GridBatchDeliveryRespBean gridBatchDeliveryRespBean = GsonUtil.obj2Bean(result, GridBatchDeliveryRespBean.class);
                                subscriber.onNext(gridBatchDeliveryRespBean);
                            } else {
                                // RxJava 1 allows null values in onNext, so subscribers receive a
                                // null GridBatchDeliveryRespBean here and must check for it before
                                // reading any field.
                                subscriber.onNext(null);
                                Log.i(TAG, "deliveryBySortPlan return obj is null, can not delivery...");
                            }
                        } catch (Exception e) {
                            // A result that fails to parse is logged and emitted as an error,
                            // unlike a null result, which emits null.
                            Log.i(TAG, "deliveryBySortPlan catch exception: " + e);
                            subscriber.onError(new BaseException());
                        }

                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {
                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获得主单列表
     */
    @Override
    public Observable<List<ZmjCellInfoAppResp>> getSubMainWaybillList(String orgCode) {
        return Observable.create(new Observable.OnSubscribe<List<ZmjCellInfoAppResp>>() {
            @Override
            public void call(final Subscriber<? super List<ZmjCellInfoAppResp>> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // orgCode comes from the parameter here, not from UserInfo, so the caller decides
                // which organisation is queried.
                map.put("orgCode", orgCode);
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "cellTempBag/queryZmjCellInfo", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The TypeToken lets obj2Array produce a typed List of
                                // ZmjCellInfoAppResp from the untyped result.
                                List<ZmjCellInfoAppResp> cellInfoAppResps = GsonUtil.obj2Array(result, new TypeToken<List<ZmjCellInfoAppResp>>() {
                                });
                                subscriber.onNext(cellInfoAppResps);
                            } catch (Exception e) {
                                Log.e(TAG, "getSubMainWaybillList  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除主单
     */
    @Override
    public Observable<Object> deleteSubMainCellList(DeleteZmjCellReq req) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The DeleteZmjCellReq bean is serialised to JSON and sent as bytes, following the
                // same body style as the bag-id requests.
                String deleteZmjCellJson = GsonUtil.bean2Json(req);
                String requestUrl = getRequestUrl();
                ComRequestManager.sendPostHttpRequest(requestUrl + "cellTempBag/deleteZmjCell", deleteZmjCellJson.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The reply is forwarded raw as an Object, with no parsing.
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                Log.e(TAG, "deleteSubMainCellList  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }
                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> addWaybillToGridCell(SortWaybillUploadBean sortWaybillUploadBean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                //获得分拣上传waybill的JSON字符串
                String sortWaybillUploadJson = GsonUtil.bean2Json(sortWaybillUploadBean);
                // The full upload JSON is written to the log at info level before sending, so
                // every uploaded bean's contents appear in the logs.
                Log.i(TAG, "RfGridInspectionImpl--upload waybill json "+sortWaybillUploadJson);
                byte[] sortWaybillBody = sortWaybillUploadJson.getBytes();

                //获得分拣上传waybill的基础URI
                String requestUrl = getRequestUrl();
                // This is the only call that uses the headers overload of sendPostHttpRequest.
                // extendAttach1 is always set to the fixed value "BQ".
                Map<String, String> headers = new HashMap<>();
                headers.put("extendAttach1", "BQ");

                // The path is under aoiBuildBag rather than cellTempBag, but it is still resolved
                // against the build-unit URL from getRequestUrl.
                ComRequestManager.sendPostHttpRequest(requestUrl + "aoiBuildBag/aoiSort", sortWaybillBody, headers, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                subscriber.onNext(result);
                            } catch (Exception e) {
                                Log.e(TAG, "addWaybillToGridCell  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<List<String>> query71MarkedList(String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber<? super List<String>> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("waybillNo", waybillNo);
                // This request goes to the exception-report URL, not to the build-unit URL.
                String exceptReportUrl = BuildConfigUtils.getExceptReportUrl();
                ComRequestManager.sendPostHttpRequest(exceptReportUrl + "subMomAdditionalService/query71MarkedList", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The result is parsed as a plain List of String.
                                List<String> cellInfoAppResps = GsonUtil.obj2Array(result, new TypeToken<List<String>>() {
                                });
                                subscriber.onNext(cellInfoAppResps);
                            } catch (Exception e) {
                                // The log text here reads deleteSubMainCellList, so failures from
                                // this method appear under that label.
                                Log.e(TAG, "deleteSubMainCellList  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 撤回仓库
     */
    @Override
    public Observable<List<WarehouseReturnReq>> onBackWarehouse(List<WarehouseReturnReq> warehouseReturnReqList) {
        return Observable.create(new Observable.OnSubscribe<List<WarehouseReturnReq>>() {
            @Override
            public void call(final Subscriber<? super List<WarehouseReturnReq>> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                // The caller's list goes into the map under warehouseReqList, and this call also
                // uses the exception-report URL.
                map.put("warehouseReqList", warehouseReturnReqList);
                String exceptReportUrl = BuildConfigUtils.getExceptReportUrl();
                ComRequestManager.sendPostHttpRequest(exceptReportUrl + "returnWarehouse/detainBackWarehouseV4", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        if (null != result) {
                            try {
                                // The response is parsed into the same WarehouseReturnReq type as
                                // the request list, so callers get request-shaped beans back
                                // rather than a separate response type.
                                List<WarehouseReturnReq> detainRespBeans = GsonUtil.obj2Array(result, new TypeToken<List<WarehouseReturnReq>>() {
                                });
                                subscriber.onNext(detainRespBeans);
                            } catch (Exception e) {
                                Log.e(TAG, "deleteSubMainCellList  e= " + e);
                                subscriber.onError(new BaseException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<List<GridInspectionPlanBean>> queryCustomOutGrids(String sortPlan, String expCompanyCode, int cellType, int deliveryFlagBLCell) {
        return Observable.create(new Observable.OnSubscribe<List<GridInspectionPlanBean>>() {
            @Override
            public void call(final Subscriber<? super List<GridInspectionPlanBean>> subscriber) {
                // The map holds the same five keys as deliveryBySortPlan: orgCode from UserInfo,
                // sortPlan, planType, deliveryFlagBLCell and cellType. It goes to the
                // queryCustomDeliveryCellList endpoint and yields a list of GridInspectionPlanBean
                // instead of a delivery result.
                HashMap<String, Object> map = new HashMap<>();
                map.put("orgCode", UserInfo.getOrgCode());
                map.put("sortPlan", sortPlan);
                map.put("planType", expCompanyCode);
                map.put("deliveryFlagBLCell", deliveryFlagBLCell);
                map.put("cellType", cellType);
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "cellTempBag/queryCustomDeliveryCellList", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        try {
                            if (null != result) {
                                List<GridInspectionPlanBean> gridInspectionPlanBeans = GsonUtil.obj2Array(result, new TypeToken<List<GridInspectionPlanBean>>() {
                                });
                                subscriber.onNext(gridInspectionPlanBeans);
                            } else {
                                // A null result is emitted as a null list, which is distinct from
                                // an empty list, so subscribers need a null check before
                                // iterating.
                                subscriber.onNext(null);
                                Log.i(TAG, "deliveryBySortPlan return obj is null, can not delivery...");
                            }
                        } catch (Exception e) {
                            // The exception is logged and the subscriber gets an error. The
                            // log text names deliveryBySortPlan, so search for that tag text when
                            // tracing this call.
                            Log.i(TAG, "deliveryBySortPlan catch exception: " + e);
                            subscriber.onError(new BaseException());
                        }

                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {

                    }
                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<GridBatchDeliveryRespBean> deliveryCustomGrids(List<String> bagIds) {
        return Observable.create(new Observable.OnSubscribe<GridBatchDeliveryRespBean>() {
            @Override
            public void call(final Subscriber<? super GridBatchDeliveryRespBean> subscriber) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orgCode", UserInfo.getOrgCode());
                // Only orgCode from UserInfo and the bag id list under bagIdList are sent; no sort
                // plan, plan type or cell type is included.
                map.put("bagIdList", bagIds);
                ComRequestManager.sendPostHttpRequest(getRequestUrl() + "cellTempBag/deliveryByCustom", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        try {
                            if (null != result) {
                                // The reply uses the same GridBatchDeliveryRespBean type as
                                // deliveryBySortPlan, so both batch deliveries yield results of
                                // one type.
                                GridBatchDeliveryRespBean gridBatchDeliveryRespBean = GsonUtil.obj2Bean(result, GridBatchDeliveryRespBean.class);
                                subscriber.onNext(gridBatchDeliveryRespBean);
                            } else {
                                // As in deliveryBySortPlan, a null result is emitted as
                                // onNext(null) rather than dropped or turned into an error.
                                subscriber.onNext(null);
                                Log.i(TAG, "deliveryBySortPlan return obj is null, can not delivery...");
                            }
                        } catch (Exception e) {
                            // The exception is logged and reported as an error. The log text is
                            // shared with deliveryBySortPlan, so log lines alone do not tell the
                            // two calls apart.
                            Log.i(TAG, "deliveryBySortPlan catch exception: " + e);
                            subscriber.onError(new BaseException());
                        }
                    }
                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraData, Object result) {
                    }

                    @Override
                    public void onFailed(int code, String statusDesc, String errorMessage) {
                        subscriber.onError(new BaseException(statusDesc, errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
