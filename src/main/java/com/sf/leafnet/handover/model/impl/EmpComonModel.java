/*
 * Wraps handover-related HTTP calls as RxJava 1 Observables that build and send a request only
 * when subscribed, then turn the ICallBack2 answer into onNext or onError. Each Observable method
 * creates an OnSubscribe that assembles a parameter map or JSON body and appends a fixed endpoint
 * path to a base URL from BuildConfigUtils. It then posts the request through ComRequestManager.
 * uploadExpressFvp instead passes the caller's callback straight through with no Observable. Most
 * pipelines send the request on the io scheduler and deliver results on the Android main thread,
 * but addParam and deleteParam set no schedulers. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.sf.leafnet.handover.model.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.DT900AddParam;
import com.sf.leafnet.handover.bean.DT900DeleteParam;
import com.sf.leafnet.handover.bean.DT900Param;
import com.sf.leafnet.handover.bean.EmpFvpUploadBean;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmpComonModel implements IEmpComonModel {
    private static final String TAG = "EmpComonModel";

    @Override
    public void uploadExpressFvp(EmpFvpUploadBean bean, String path, ICallBack2 callBack) {
        // No custom headers are added; the header map is passed empty, and values here are
        // Strings, unlike the Object maps the Observable methods build.
        HashMap<String, String> header = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("waybillNo", bean.getWaybillNo());
        params.put("courierNo", bean.getCourierNo());
        // The caller picks the endpoint through path, which is appended to the handover base URL;
        // the result is not wrapped, so callBack hears success or failure straight from
        // ComRequestManager.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + path, params, header, callBack);
    }


    @Override
    public Observable<Boolean> uploadImplementLoadFvp(final String expressNo, final String vehicleCode, final String lineCode, final String departTm, final String receiveDepart, final String companyCode, final String destZoneCode) {

        // Nothing is sent until subscription, and each subscription posts a fresh request, so
        // subscribing twice uploads twice.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    String url = BuildConfigUtils.getHandoverUrl() + "dt900Service/landingMatchLoad";

                    // The server keys differ from the parameter names: expressNo is sent under
                    // waybillNo, while the other five values keep their own names.
                    HashMap<String, Object> paramHashMap = new HashMap<>();
                    paramHashMap.put("waybillNo", expressNo);
                    paramHashMap.put("vehicleCode", vehicleCode);
                    paramHashMap.put("lineCode", lineCode);
                    paramHashMap.put("companyCode", companyCode);
                    paramHashMap.put("destZoneCode", destZoneCode);
                    paramHashMap.put("departTm", departTm);

                    ComRequestManager.sendPostHttpRequest(url, paramHashMap, new ICallBack2() {
                        @Override
                        public void onSuccess(int type, Object result) {
                            // Only a Boolean counts as a valid answer; both a null and a
                            // non-Boolean, such as the String "true", take this branch and report
                            // the same "result is null" message.
                            if (result == null || !(result instanceof Boolean)) {
                                Log.i("HandoverTag", "EmpComonModel:upload express fvp success,result is null");
                                subscriber.onError(new BaseException("", "result is null"));
                            } else {
                                Log.i("HandoverTag", "EmpComonModel:upload express fvp success,result:" + result);
                                // false is emitted as a normal value, not as an error, so
                                // subscribers must check the Boolean themselves.
                                boolean isWeightOK = (Boolean) result;
                                subscriber.onNext(isWeightOK);
                            }
                            // Unsubscribing after the single onNext ends the stream without
                            // onCompleted, so downstream sees one value or one error and never a
                            // completion event.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                        // This overload is left empty, so a success reported through it neither
                        // emits nor terminates the stream; only the two-argument onSuccess feeds
                        // the subscriber.
                        @Override
                        public void onSuccess(int type, List<ExtraBean> extras, Object result) {
                        }

                        @Override
                        public void onFailed(int type, String code, String errMsg) {
                            Log.i("HandoverTag", "EmpComonModel:upload express fvp fail,errorCode:" + code + "--msg:" + errMsg);
                            // A null code or message is replaced with an empty string, so
                            // BaseException never receives null from this path.
                            subscriber.onError(new BaseException(code != null ? code : "", errMsg != null ? errMsg : ""));
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                    });

                } catch (Exception e) {
                    // Catches only what is thrown synchronously while building the map or starting
                    // the request; failures reported later arrive through onFailed instead.
                    // Whatever the exception, the subscriber gets the same "json transform error"
                    // message, and the real cause is only logged.
                    subscriber.onError(new BaseException("", "json transform error"));
                    Log.e("HandoverTag", "uploadImplementLoadFvp : exception -->" + e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the dictionary type id and parses the reply into a list of DT900Param.
     */
    @Override
    public Observable<List<DT900Param>> queryParam(final String typeId) {
        return Observable.create(new Observable.OnSubscribe<List<DT900Param>>() {
            @Override
            public void call(final Subscriber<? super List<DT900Param>> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "dt900Service/queryDeptDict";

                HashMap<String, Object> paramHashMap = new HashMap<>();
                paramHashMap.put("type", typeId);

                ComRequestManager.sendPostHttpRequest(url, paramHashMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {

                        // A null result becomes an error; any non-null result goes on to the
                        // conversion below.
                        if (result == null) {
                            Log.i("HandoverTag", "EmpComonModel:query dept code is success,but result is null");
                            subscriber.onError(new BaseException("", "result is null"));
                        } else {
                            try {
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // which a plain List.class would lose to erasure, so GsonUtil can
                                // build DT900Param elements. A reply of the wrong shape throws
                                // here and is turned into an error instead of escaping the
                                // callback.
                                List<DT900Param> data = GsonUtil.obj2Array(result, new TypeToken<List<DT900Param>>() {
                                });
                                Log.i("HandoverTag", "EmpComonModel:query dept code is success,result" + result);
                                // This path neither completes nor unsubscribes, so the stream
                                // stays open after emitting the list.
                                subscriber.onNext(data);
                            } catch (Exception e) {
                                subscriber.onError(new BaseException("", "json transform error"));
                                Log.e("HandoverTag", "queryParam : exception -->" + e);
                            }
                        }

                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        Log.i("HandoverTag", "EmpComonModel:query dept code is fail,errorCode:" + code + "--msg:" + errMsg);
                        // Unlike the success path, failure here leaves the subscription open for
                        // the subscriber to cancel, though onError itself ends the event sequence.
                        subscriber.onError(new BaseException(code != null ? code : "", errMsg != null ? errMsg : ""));
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Sends the whole list as one JSON array in the request body rather than as form fields, so
     * the server receives all entries in a single request.
     */
    @Override
    public Observable<Boolean> addParam(final List<DT900AddParam> param) {
        // No subscribeOn or observeOn is applied, so the request starts on whichever thread
        // subscribes, and results arrive on the thread ComRequestManager calls back on.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "dt900Service/saveDeptDict";
                String paramJsonStr = GsonUtil.array2Json(param, DT900AddParam.class);
                // getBytes() with no charset uses the platform default encoding, which on Android
                // is UTF-8.
                ComRequestManager.sendPostHttpRequest(url, paramJsonStr.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        if (result == null || !(result instanceof Boolean)) {
                            Log.i("HandoverTag", "EmpComonModel:add param success,result is null");
                            subscriber.onError(new BaseException("", "result is null"));
                        } else {
                            Log.i("HandoverTag", "EmpComonModel:");
                            // The Boolean is forwarded as is with no onCompleted, so subscribers
                            // treat one onNext as the end of the operation.
                            boolean isAdd = (Boolean) result;
                            subscriber.onNext(isAdd);

                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        Log.i("HandoverTag", "EmpComonModel:add param fail,errorCode" + code + "--msg:" + errMsg);
                        // A null code or message is replaced with an empty string, as in the other
                        // dictionary calls.
                        subscriber.onError(new BaseException(code != null ? code : "", errMsg != null ? errMsg : ""));
                    }
                });

            }
        });
    }

    /**
     * Mirrors addParam with DT900DeleteParam items and the deleteDeptDict endpoint, with the same
     * threading, null handling and lack of completion.
     */
    @Override
    public Observable<Boolean> deleteParam(final List<DT900DeleteParam> param) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getHandoverUrl() + "dt900Service/deleteDeptDict";
                String paramJsonStr = GsonUtil.array2Json(param, DT900DeleteParam.class);
                ComRequestManager.sendPostHttpRequest(url, paramJsonStr.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        if (result == null || !(result instanceof Boolean)) {
                            Log.i("HandoverTag", "EmpComonModel:delete param success,result is null");
                            subscriber.onError(new BaseException("", "result is null"));
                        } else {
                            Log.i("HandoverTag", "EmpComonModel:delete param success");
                            boolean isDeleted = (Boolean) result;
                            // A false result is still a normal emission, so a delete the server
                            // refused reaches onNext, not onError.
                            subscriber.onNext(isDeleted);

                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        Log.i("HandoverTag", "EmpComonModel:delete param fail,errorCode" + code + "--msg:" + errMsg);
                        subscriber.onError(new BaseException(code != null ? code : "", errMsg != null ? errMsg : ""));
                    }
                });

            }
        });
    }

    /**
     * Looks up route information for one waybill toward dest through the NetQueryRlsUtils
     * singleton.
     */
    @Override
    public Observable<RlsWaybillBean> acquireWaybillRouteInfo(final WaybillEntity waybillEntity, final String dest) {
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(final Subscriber<? super RlsWaybillBean> subscriber) {

                // The third argument, 2, is passed to onQueryRls unchanged.
                NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, dest,2, new NetQueryRlsUtils.RlsCallBack() {
                    @Override
                    public void onResultData(RlsWaybillBean rlsWaybillBean) {
                        // onResultData is the only callback, so this stream has no error path:
                        // whatever bean arrives is emitted and then followed by onCompleted, which
                        // no other method in this class sends.
                        subscriber.onNext(rlsWaybillBean);
                        subscriber.onCompleted();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks the handover service about a line code and forwards its raw answer.
     */
    @Override
    public Observable<Object> queryDestCodeByLineCode(final String lineCode) {
        // The URL is built when the method is called, not at subscription, so a later change to
        // the base URL is not picked up by an Observable already created.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/checkLineCode";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("lineCode", lineCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        // The result is passed on untyped, so subscribers must cast or parse it
                        // themselves.
                        subscriber.onNext(result);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        // code and errMsg are passed to BaseException as received, without the
                        // empty-string replacement used by the upload and dictionary methods.
                        subscriber.onError(new BaseException(code, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks a destination code against the common backend rather than the handover one.
     */
    @Override
    public Observable<Object> checkDestCodeOnline(final String destCode) {
        // The destination code is sent under the key orgCode, and the common base URL is read when
        // this method is called.
        final String standardUrl = BuildConfigUtils.getCommonUrl() + "checkup/checkOrgCodeFromCms";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("orgCode", destCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        // The raw server answer is emitted unchanged; deciding whether the code is
                        // valid is left to the subscriber.
                        subscriber.onNext(result);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        // Error fields may be null here, since no replacement is applied.
                        subscriber.onError(new BaseException(code, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks whether a line code is available, through a different handover endpoint from
     * queryDestCodeByLineCode.
     */
    @Override
    public Observable<Object> checkLineCodeOnline(final String lineCode) {
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/checkLineCodeAvailable";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("lineCode", lineCode);
                ComRequestManager.sendPostHttpRequest(standardUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        // As in the other check methods, one raw onNext is followed by
                        // unsubscribing, with no onCompleted.
                        subscriber.onNext(result);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        subscriber.onError(new BaseException(code, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the five load details to the ground require-id endpoint.
     */
    @Override
    public Observable<String> queryRequireId(final String lineCode, final String vehicleCode, final String receiveDeptCode,
                                             final String destZoneCode, final String departTm) {

        // The URL is fixed when the method is called, as in the other handover queries.
        final String standardUrl = BuildConfigUtils.getHandoverUrl() + "handover/getGroundRequireId";

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("lineCode", lineCode);
                params.put("vehicleCode", vehicleCode);
                params.put("receiveDeptCode", receiveDeptCode);
                params.put("destZoneCode", destZoneCode);
                params.put("departTm", departTm);
                ComRequestManager.sendPostHttpRequest(standardUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int type, Object result) {
                        // The server result is discarded and the emitted value is always the
                        // literal "success", so subscribers learn only whether onNext or onError
                        // fired, not the id itself.
                        subscriber.onNext("success");
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int type, List<ExtraBean> extras, Object result) {

                    }

                    @Override
                    public void onFailed(int type, String code, String errMsg) {
                        // Failures keep the server's code and message, possibly null, so callers
                        // can tell them apart from the fixed success value.
                        subscriber.onError(new BaseException(code, errMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
