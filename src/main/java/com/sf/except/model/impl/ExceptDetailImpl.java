/*
 * Fetches the detail of one exception waybill from the exception report service as a cold RxJava
 * Observable. On subscription it builds a four-field POST body, sends it to the
 * queryExceptionWaybillDetailV4 endpoint and bridges the callback into the emitter. A parsed and
 * decoded response is emitted once and then completed. A network failure or an unreadable body
 * becomes a BaseException instead. The request starts on the io scheduler, and results arrive on
 * the Android main thread.
 */
package com.sf.except.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.model.IExceptDetailModel;
import com.sf.except.utils.DetailInfoDecodeUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: exception detail model interface implementer 异常详情model层接口实现
 */
public class ExceptDetailImpl extends BaseModelImpl implements IExceptDetailModel {

    /**
     * get except detail 查询异常详情
     *
     * @param waybillNo   :waybill NO.
     * @param exceptionId :except id
     * @param queryType   :query type
     * @param entryType   :entry type
     */
    @Override
    public Observable<WaybillExceptionDetailAppRes> getExceptDetail(final String waybillNo, final String exceptionId,
                                                                    final String queryType,final String entryType){
        // Nothing is sent until subscription, and each new subscriber triggers its own request
        // with the captured arguments.
        Observable<WaybillExceptionDetailAppRes> observable=Observable.create((emitter)->{
            // All four values are put in as given, including nulls, which a HashMap accepts.
            Map<String,Object> params=new HashMap<>();
            params.put("waybillNo",waybillNo);
            params.put("exceptionId",exceptionId);
            params.put("queryType",queryType);
            params.put("entryType",entryType);
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                    + "exceptionHandle/queryExceptionWaybillDetailV4", params, new ICallBack2(){
                        @Override
                        public void onSuccess(int requestCode,Object  result) {
                            WaybillExceptionDetailAppRes res = null;
                            try {
                                // A null result throws NullPointerException on toString; the catch
                                // below absorbs it, so that case ends as the parse error instead
                                // of escaping the callback.
                                if (StringUtil.isNotBlank(result.toString())) {
                                    res = GsonUtil.obj2Bean(result, WaybillExceptionDetailAppRes.class);
                                    // res is assigned before decoding and decodeDetails' return
                                    // value is not used, so if decoding throws, the finally block
                                    // still emits the already parsed object.
                                    DetailInfoDecodeUtils.decodeDetails(res);
                                }
                            } catch (Exception e) {
                               Log.e("ExceptReportTag","getPrintDetail parse json # e="+ e);
                            } finally {
                                // The finally block gives one terminal signal per success
                                // callback: a blank body, a Gson failure or a null parse result
                                // all map to code -1001 with the JSON-parse message.
                                if (res == null) {
                                    emitter.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                } else {
                                    emitter.onNext(res);
                                    emitter.onComplete();
                                }
                            }
                        }

                        // Left empty, so this variant of the callback sends nothing to the
                        // emitter; only the single-result onSuccess and onFailed end the stream.
                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extrasList,
                                              Object extraData) {}

                        @Override
                        public void onFailed(int requestCode, String errCode, String errMsg) {
                            // The server's error code and message reach subscribers unchanged.
                            emitter.onError(new BaseException(errCode, errMsg));
                        }
            });
        });
        // subscribeOn(io) runs the request setup off the caller's thread, and
        // observeOn(mainThread) lets subscribers update views in onNext and onError.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
