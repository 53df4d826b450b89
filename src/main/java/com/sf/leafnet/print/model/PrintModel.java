/*
 * Sends two kinds of request to the exception-report service, each as a POST to
 * BuildConfigUtils.getExceptReportUrl() plus a relative path. reportPrintComplete is
 * fire-and-forget: it builds its own body from the base body map and, only on success, removes the
 * waybill from the shared set returned by PrintHandler.getWaybillSet(). onReportCarefulToFill
 * takes a body built by the caller and wraps the callback-style request in an Rx Observable. That
 * Observable emits the response text once and then completes, or ends with a BaseException.
 */
package com.sf.leafnet.print.model;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.PrintHandler;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.StringUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrintModel extends BaseModelImpl {
    /**
     * Relative path appended to the exception-report base URL by reportPrintComplete.
     */
    private static final String URL_QUERY_EXCEPT_FINISHED = "exceptionHandle/exceptionHandleFinished";

    /**
     * Public relative path used by onReportCarefulToFill, so other classes can read it too.
     */
    public static final String  URL_REPORT_EXCEPTIONV1 = "exceptionHandle/reportExceptionV1";

    /**
     * Sent as exceptionHandleType in every completion request; it is the only value this class
     * sends.
     */
    private static final String REPORT_TYPE = "2";

    /**
     * 打印上报异常自动完结
     * @param waybillNo 运单号
     */
    public void reportPrintComplete(final String waybillNo) {
        // Starts from the common fields supplied by BaseModelImpl; the waybill and type keys are
        // added on top and overwrite any entries with the same name.
        HashMap<String, Object> bodymap = getBaseBodyMap();
        bodymap.put("waybillNo", waybillNo);
        bodymap.put("exceptionHandleType", REPORT_TYPE);
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl(
        )+URL_QUERY_EXCEPT_FINISHED, bodymap, new ICallBack2() {
            @Override
            public void onSuccess(int code, Object object) {
                // Only a successful response removes the waybill from the shared set; on failure
                // it stays there and nothing is retried here.
                PrintHandler.getWaybillSet().remove(waybillNo);
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> extraBeanList, Object object) {

            }

            @Override
            public void onFailed(int code, String errorMsg, String waybillNo) {
            }
        });
    }

    public Observable<String> onReportCarefulToFill(HashMap<String, Object> fbBody) {
        // Observable.create defers the request, so nothing is sent until subscription, and each
        // new subscription sends a new request.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()+URL_REPORT_EXCEPTIONV1,
                        fbBody,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int code, Object object) {
                                // A non-blank response becomes the single emitted item; a blank
                                // one becomes error code "-1001" with the JSON-parse message.
                                if (StringUtil.isNotBlank(object.toString())) {
                                    subscriber.onNext(object.toString());
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BaseException("-1001",
                                            HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                }
                            }

                            @Override
                            public void onSuccess(int code, List<ExtraBean> list, Object object) {

                            }

                            @Override
                            public void onFailed(int code, String errorCode, String errorMsg) {
                                // Failure codes and messages from the request layer pass to the
                                // subscriber unchanged inside a BaseException.
                                subscriber.onError(new BaseException(errorCode, errorMsg));
                            }

                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
