/*
 * Provides two waybill operations as Observables: re-fetching print information for a waybill, and
 * a red-flush request for a waybill and an employee. Each posts a parameter map to its own base
 * URL, subscribes on the io scheduler and observes on the Android main thread. queryPrintInfoAgain
 * emits a parsed PrintInfo and then completes, and it reports blank or unparsable data as a parse
 * error. redDashedFlush emits the raw response and completes. Server failures become BaseException
 * with the returned code and message.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.model.intfc.IWaybillSupplementModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaybillSupplementModelImpl implements IWaybillSupplementModel {

    /*
     * 面单补打
     * @param waybillNo
     * @return rx.Observable<com.sf.basebiz.bean.print.PrintInfo>
     */
    @Override
    public Observable<PrintInfo> queryPrintInfoAgain(final String waybillNo) {
        // Calling observeOn before subscribeOn gives the same threading as the reverse order: the
        // request still runs on io and delivery still happens on the main thread.
        return Observable.create(new Observable.OnSubscribe<PrintInfo>() {
            @Override
            public void call(final Subscriber<? super PrintInfo> subscriber) {
                // Initial capacity 1 for the single waybillNo key.
                Map<String, Object> params = new HashMap<>(1);
                params.put("waybillNo", waybillNo);
                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/queryPrintInfoAgain", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {
                                PrintInfo printInfo = null;
                                try {
                                    // Responses that StringUtil.isNotBlank rejects skip parsing
                                    // and end as the parse error below; a null data throws here
                                    // and is caught the same way.
                                    if (StringUtil.isNotBlank(data.toString())) {
                                        printInfo = GsonUtil.obj2Bean(data, PrintInfo.class);
                                    }
                                } catch (Exception e) {
                                    // Parse exceptions are only logged here; the finally block
                                    // turns them into the error event.
                                    Log.e("ExceptReportTag", "queryPrintInfoAgain parse json # e=" + e);
                                } finally {
                                    // empty or unparsable data is reported as a parse error
                                    if (printInfo == null) {
                                        // The fixed code "-1001" with the shared JSON-parse
                                        // message lets callers tell this case apart from
                                        // server-reported failures.
                                        subscriber.onError(new BaseException("-1001",
                                                HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    }
                                }

                                // Runs only when no error was emitted, so a subscriber sees either
                                // onNext followed by onCompleted or a single onError.
                                if (printInfo != null) {
                                    subscriber.onNext(printInfo);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String msg) {
                                subscriber.onError(new BaseException(errorCode, msg));
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> redDashedFlush(final String waybillNo, final String empCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                Map<String, Object> params = new HashMap<>(1);
                params.put("waybillNo", waybillNo);
                params.put("empCode", empCode);
                // Uses the intercept service base URL, while the print query above uses the
                // exception-report base URL.
                ComRequestManager.sendPostHttpRequest(
                    BuildConfigUtils.getInterceptUrl() + "forExceptionService/redFlushIN156",params,
                    new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object data) {
                            // The raw response is passed on as is, and the stream completes right
                            // after.
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int requestCode, String errorCode, String msg) {
                            // The server's error code and message are kept as separate fields of
                            // the exception.
                            subscriber.onError(new BaseException(errorCode, msg));
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                        }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
    }
}
