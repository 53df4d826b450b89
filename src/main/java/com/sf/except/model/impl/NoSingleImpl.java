/*
 * Queries the print detail of one waybill and delivers it as a cold RxJava Observable.
 * queryWaybillPrintDetail posts only the waybill number to queryExceptionWaybillDetailV4, parses
 * the body into a WaybillExceptionDetailAppRes and runs DetailInfoDecodeUtils on it before
 * emitting. The class also exposes option-type codes and picture-type numbers as public constants.
 * Requests start on the io scheduler, and results and errors arrive on the Android main thread.
 */
package com.sf.except.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.model.INoSingleModel;
import com.sf.except.utils.DetailInfoDecodeUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: temporary no single upload, exempt repeated uploads, compensate for the upload model
 * interaction implementer 暂无单上传,重复免报,单号补传的的model层接口实现
 */
public class NoSingleImpl implements INoSingleModel {

    /**
     * The option codes are the strings "1" to "5", so they compare as text and cannot be matched
     * directly against the int picture constants below.
     */
    public static final String OPTION_TYPE_REPORT = "1";
    public static final String OPTION_TYPE_MATCH = "2";
    public static final String OPTION_TYPE_INVALID = "3";
    public static final String OPTION_TYPE_UPDATE = "4";
    public static final String OPTION_TYPE_REPEAT_REPORT = "5";
    /**
     * The picture constants are the ints 1 to 4, one for each named kind.
     */
    public static final int PICTURE_TYPE_OUT = 1;
    public static final int PICTURE_TYPE_LINING = 2;
    public static final int PICTURE_TYPE_DRAG = 3;
    public static final int PICTURE_INCOMPLETE = 4;
    /**
     * Per-instance image extension, stored with its leading dot.
     */
    private String fileSuffix = ".jpg";

    /**
     * query details of Waybill's print information 查询运单打印详情
     *
     * @param waybillNo:waybill number
     */
    @Override
    public  Observable<WaybillExceptionDetailAppRes> queryWaybillPrintDetail(final String waybillNo){
        Observable<WaybillExceptionDetailAppRes> observable=Observable.create((emitter)->{
            Map<String,Object> params=new HashMap<>();
            // Only waybillNo is sent, unlike getExceptDetail, which also passes the exception id,
            // query type and entry type to the same endpoint.
            params.put("waybillNo",waybillNo);
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                            + "exceptionHandle/queryExceptionWaybillDetailV4", params, new ICallBack2(){
                        @Override
                        public void onSuccess(int requestCode,Object  result) {
                            WaybillExceptionDetailAppRes res = null;
                            try {
                                // A null result throws on toString, and the catch below turns it
                                // into the parse error.
                                if (StringUtil.isNotBlank(result.toString())) {
                                    res = GsonUtil.obj2Bean(result, WaybillExceptionDetailAppRes.class);
                                    // The return value is not used, so any decoding acts on res
                                    // itself. Because res is set first, a decoding failure still
                                    // lets the finally block emit the parsed object.
                                    DetailInfoDecodeUtils.decodeDetails(res);
                                }
                            } catch (Exception e) {
                                Log.e("ExceptReportTag","getTempWaybillDetail parse json # e="+ e);
                            } finally {
                                // A null body, blank text and a parse failure all end here with
                                // code -1001 and the JSON-parse message.
                                if (res == null) {
                                    emitter.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                } else {
                                    emitter.onNext(res);
                                    emitter.onComplete();
                                }
                            }
                        }
                        // Empty, so only the single-result onSuccess and onFailed end the stream.
                        @Override
                        public void onSuccess(int requestCode,List<ExtraBean> extrasList,
                                              Object extraData) {
                        }
                        @Override
                        public void onFailed(int requestCode, String errCode, String errMsg) {
                            emitter.onError(new BaseException(errCode, errMsg));
                        }
                    });
        });
        // Moving the request setup to io and delivery to the main thread lets subscribers bind the
        // detail to views directly.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
