/*
 * Reads and saves grid configuration through two exception-handling endpoints on the
 * exception-report base URL, wrapping each call in a cold RxJava 1 Observable. The query sends an
 * empty body and converts the reply into a list of GridInfoRespBean. Both save methods post to the
 * same gridConfigure endpoint: one sends a whole list of entries, the other a single cell number
 * and remark, and each emits the reply cast to Boolean. Requests run on the io scheduler, results
 * arrive on the Android main thread, and none of the streams call onCompleted or unsubscribe.
 */
package com.sf.leafnet.model.modleImpl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.GridInfoRespBean;
import com.sf.leafnet.model.modelIntfc.IGridSettingModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GridSettingImpl implements IGridSettingModel {
    private static final String TAG = "GridSettingImpl";

    /**
     * 查询格口配置
     */
    @Override
    public Observable<List<GridInfoRespBean>> queryDeptGridConfig() {

        return Observable.create(new Observable.OnSubscribe<List<GridInfoRespBean>>() {
            @Override
            public void call(final Subscriber<? super List<GridInfoRespBean>> subscriber) {
                String url = BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/queryGridConfigure";
                // The query takes no parameters, but an empty map is still posted.
                Map<String, Object> sendMap = new HashMap<>();
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        // If the reply cannot be parsed into the list, the exception is
                        // logged and passed to the subscriber as an error.
                        try {
                            // The anonymous TypeToken subclass keeps the generic element type
                            // available at runtime for the conversion.
                            List<GridInfoRespBean> gridInfoRespBeans = GsonUtil.obj2Array(o, new TypeToken<List<GridInfoRespBean>>() {});
                            // Because onNext sits inside the same try, an exception thrown by the
                            // subscriber itself is also caught and reported as the parse error.
                            subscriber.onNext(gridInfoRespBeans);
                        } catch (Exception e) {
                            Log.e(TAG, "queryDeptGridConfig() success but exception come out: " + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        // Transport and server failures keep the server's own code and message,
                        // which sets them apart from the -1001 parse error used above.
                        subscriber.onError(new BaseException(ver, causeMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }

    /**
     * 保存格口配置
     */
    @Override
    public Observable<Boolean> printGridConfigNew(final List gridList) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                String url = BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/gridConfigure";
                Map<String, Object> sendMap = new HashMap<>();
                // The raw List is put as is under a single key, and no element type is checked
                // here.
                sendMap.put("endeptSignalTagConfigReqList",gridList);
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        try {
                            // A null reply casts to a null Boolean and is emitted as null. A
                            // non-Boolean reply throws ClassCastException, which is logged and
                            // passed to the subscriber as an error.
                            Boolean isSuccess = (Boolean) o;
                            subscriber.onNext(isSuccess);
                        } catch (Exception e) {
                            Log.e(TAG, "queryDeptGridConfig() success but exception come out: " + e);
                            // A reply that cannot be cast to Boolean is reported with -1001 and
                            // the JSON parse message, separate from failures the server reports.
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 保存格口配置
     * @param cabinetGrid 要提交更改的信息
     * @param remark 重命名
     */
    @Override
    public Observable<Boolean> printGridConfig(String cabinetGrid, String remark) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // This is the same endpoint as printGridConfigNew, but the body names one cell and
                // its new remark instead of a list of entries.
                String url = BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/gridConfigure";
                Map<String, Object> sendMap = new HashMap<>();
                // The cabinetGrid argument is sent as a String under the key cellNo.
                sendMap.put("cellNo",cabinetGrid);
                sendMap.put("remark",remark);
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        try {
                            // Same cast rule as printGridConfigNew: null is emitted as null, and a
                            // non-Boolean reply is logged and passed on as an error.
                            Boolean isSuccess = (Boolean) o;
                            subscriber.onNext(isSuccess);
                        } catch (Exception e) {
                            Log.e(TAG, "queryDeptGridConfig() success but exception come out: " + e);
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        // Failure handling matches the other two methods: the server's code and
                        // message are wrapped in BaseException, with no retry.
                        subscriber.onError(new BaseException(ver, causeMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }

}
