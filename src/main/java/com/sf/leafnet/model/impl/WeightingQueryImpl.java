/*
 * Wraps the weighing flow's lookup and validation calls as cold RxJava 1 Observables. They cover
 * main-waybill info, line-code checks, department details, destination org validation and a ground
 * require id. Each subscription posts once to the handover or common service base URL from
 * BuildConfigUtils, and a new subscription posts again. Most methods pass the raw response through
 * as an Object; onGetDeptCodeInfo parses it into DeptCodeDetail and queryRequireId turns it into a
 * String. Failures become a BaseException through onError, and each non-empty callback
 * unsubscribes the subscriber after emitting.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.model.intfc.IWeightingQueryModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightingQueryImpl implements IWeightingQueryModel {

    /**
     * 查询母件列表
     */
    @Override
    public Observable<Object> queryMainWaybillInfo(final String mainWaybillNo) {
        // The URL is built when the method is called, not on subscription, so a re-subscribed
        // Observable keeps the base URL that was current when it was created. onGetDeptCodeInfo
        // and checkVehicleDestCodeOnline read theirs inside call instead.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "weighingService/queryZmjInfo";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> body = new HashMap<>();
                body.put("waybillNo", mainWaybillNo);
                // The map itself goes to the request manager's Object-body overload. The
                // common-service methods below serialize it to JSON bytes first.
                ComRequestManager.sendPostHttpRequest(standardUrl, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        // The response is passed through untyped, and callers must interpret it. A
                        // null body is emitted as it is.
                        subscriber.onNext(resultData);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验线路编号和目的地
     */
    @Override
    public Observable<Object> queryDestCodeByLineCode(final String lineCode) {
        // Shares its request shape, a single lineCode key, with checkLineCodeOnline. Only the
        // endpoint differs: checkLineCode here, checkLineCodeAvailable there.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/checkLineCode";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> body = new HashMap<>();
                body.put("lineCode", lineCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        subscriber.onNext(resultData);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 校验班次号和机坪
     */
    @Override
    public Observable<Object> checkLineCodeOnline(final String lineCode) {
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/checkLineCodeAvailable";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> body = new HashMap<>();
                body.put("lineCode", lineCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, body, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        subscriber.onNext(resultData);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches details for one department code and maps them to DeptCodeDetail. Parsing is
     * attempted even when resultData is null. A null result or a thrown parse exception both end
     * in a -1001 BaseException carrying the shared JSON-parse message.
     */
    @Override
    public Observable<DeptCodeDetail> onGetDeptCodeInfo(final String deptCode) {
        return Observable.create(new Observable.OnSubscribe<DeptCodeDetail>() {
            @Override
            public void call(final Subscriber<? super DeptCodeDetail> subscriber) {
                // Goes to the common service, not the handover service used by the line-code
                // methods.
                String url = BuildConfigUtils.getCommonUrl() + "checkup/queryDeptInfoFromCms";
                HashMap<String, Object> body = new HashMap<>();
                body.put("deptCode", deptCode);
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        DeptCodeDetail updateInfoResp = null;
                        try {
                            updateInfoResp = GsonUtil.obj2Bean(resultData, DeptCodeDetail.class);
                        } catch (Exception e) {
                            // Logged with a literal tag because this class defines no tag field.
                            Log.e("WeightingModel", "onGetDeptCodeInfo parse json # e=" + e);
                        } finally {
                            // Emitting in finally means the subscriber hears back on every path:
                            // the parsed bean through onNext, otherwise the parse error through
                            // onError.
                            if (updateInfoResp != null) {
                                subscriber.onNext(updateInfoResp);
                            } else {
                                BaseException baseException = new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                subscriber.onError(baseException);
                            }
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 校验目的地是否有效
     */
    @Override
    public Observable<Object> checkVehicleDestCodeOnline(final String destCode) {
        // Validates a destination code by posting it under the key orgCode. The raw response is
        // emitted, so the caller reads validity from the result object. Request failures surface
        // as a BaseException.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "checkup/checkOrgCodeFromCms";
                HashMap<String, Object> body = new HashMap<>();
                body.put("orgCode", destCode);
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(body).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        subscriber.onNext(resultData);

                        // Both callbacks log the same pair of lines around the unsubscribe, so the
                        // log shows when the subscriber was released on either path.
                        Log.i("WeightingModel", " checkVehicleDestCodeOnline finally");
                        if (!subscriber.isUnsubscribed()) {
                            Log.i("WeightingModel", " unsubscribe");
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    @Override
                    public void onFailed(int requestId, String code, String msg) {
                        BaseException baseException = new BaseException(code, msg);
                        subscriber.onError(baseException);
                        Log.i("WeightingModel", " checkVehicleDestCodeOnline finally");
                        if (!subscriber.isUnsubscribed()) {
                            Log.i("WeightingModel", " unsubscribe");
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 查询请求单号
     *
     * @param lineCode      - 班次号
     * @param vehicleCode   - 机坪
     * @param destDeptCode  - 目的配载区部门id
     * @param receiveOrgId  - 收件机构id
     * @param forecastDepId - 预计离港时间
     */
    @Override
    public Observable<String> queryRequireId(final String lineCode, final String vehicleCode, final String destDeptCode,
                                             final String receiveOrgId, final String forecastDepId) {
        // Built at call time, like the other handover URLs in this class.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/getGroundRequireId";
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Parameter names and body keys differ: destDeptCode is sent as receiveDeptCode,
                // receiveOrgId as destZoneCode and forecastDepId as departTm, while lineCode and
                // vehicleCode keep their names. For example, arguments L1, V1, D1, O1, T1 post
                // lineCode=L1, vehicleCode=V1, receiveDeptCode=D1, destZoneCode=O1, departTm=T1.
                HashMap<String, Object> body = new HashMap<>();
                body.put("lineCode", lineCode);
                body.put("vehicleCode", vehicleCode);
                body.put("receiveDeptCode", destDeptCode);
                body.put("destZoneCode", receiveOrgId);
                body.put("departTm", forecastDepId);
                ComRequestManager.sendPostHttpRequest(standardUrl, body, new ICallBack2() {
                    // A String body comes through unchanged, any other non-null object becomes its
                    // String.valueOf text, and a null body is emitted as null.
                    @Override
                    public void onSuccess(int requestId, Object resultData) {
                        // The response body is emitted as the require id.
                        subscriber.onNext(resultData == null ? null : String.valueOf(resultData));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, List<ExtraBean> header, Object resultData) {

                    }

                    // errorCode and errorDesc become the BaseException's code and message without
                    // change.
                    @Override
                    public void onFailed(int requestId, String errorCode, String errorDesc) {
                        BaseException baseException = new BaseException(errorCode, errorDesc);
                        subscriber.onError(baseException);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
