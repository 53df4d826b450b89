/*
 * Backs the report screen with two server calls wrapped as RxJava Observables. queryWaybillDetail
 * looks up a waybill's tasks, restricted to the TO_PROCESS and TO_FEEDBACK statuses, and emits the
 * parsed QueryWaybillTaskResp. reportTask posts a fixed exception type with the supplied action
 * request and an optional task id to reportExceptionV1, and it emits the raw response text. Both
 * start on the io scheduler, deliver on the main thread and turn request failures into a
 * BaseException carrying the server's code and message.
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
import com.sf.except.bean.QueryWaybillTaskResp;
import com.sf.except.bean.exceptinfo.AssistTaskActReq;
import com.sf.except.model.IWantReportModel;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: I want to report model interaction implementer
 * 我要上报model层接口实现
 */
public class IWantReportImpl implements IWantReportModel {

    /**
     * query task detail by waybillNo 根据运单号查询任务详情
     * @param waybillNo
     */
    @Override
    public Observable<QueryWaybillTaskResp> queryWaybillDetail(final String waybillNo){
        Observable<QueryWaybillTaskResp> observable=Observable.create((emitter)->{
            Map<String,Object> params=new HashMap<>(1);
            params.put("waybillNo",waybillNo);
            // The list of status names the query is restricted to; both names are always sent.
            List filter=new ArrayList();
            filter.add("TO_PROCESS");
            filter.add("TO_FEEDBACK");
            params.put("filter",filter);
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                    + "exceptionHandle/queryWaybillTasks", params, new ICallBack2(){
                @Override
                public void onSuccess(int requestCode,Object  result) {
                    QueryWaybillTaskResp res=null;
                    try {
                        // Only a null result is screened out here, not a blank one: any non-null
                        // result goes to the parser, and a failure there is caught and reported as
                        // -1001 below.
                        if (result!=null) {
                            res= GsonUtil.obj2Bean(result, QueryWaybillTaskResp.class);
                        }
                    } catch (Exception e) {
                        Log.e("ExceptReportTag","queryWaybillDetail parse json # e="+ e);
                    } finally {
                        // Every path through the success callback ends with exactly one terminal
                        // signal: an error when nothing was parsed, otherwise the value followed
                        // by completion.
                        if(res==null){
                            emitter.onError(new BaseException("-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }else {
                            emitter.onNext(res);
                            emitter.onComplete();
                        }
                    }
                }
                // Left empty, so this callback variant never signals the emitter.
                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extrasList,
                                      Object extraData) {
                }
                @Override
                public void onFailed(int requestCode, String errCode, String errMsg) {
                    emitter.onError(new BaseException(errCode, errMsg));
                }
            });
        });
        // Subscribers get onNext and onError on the Android main thread, while the request is
        // built and sent from the io scheduler.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * report special task 执行专项任务
     * @param taskId: task id
     * @param waybillNo: waybill number
     * @param actReq: operate content 操作内容
     */
    @Override
    public Observable<String> reportTask(final String taskId, final String waybillNo,final AssistTaskActReq actReq) {
        Observable<String> observable=Observable.create((emitter)->{
            Map<String,Object> params=new HashMap<>();
            params.put("waybillNo", waybillNo);
            // The exception type code is the same for every call of this method; only the waybill,
            // the action and the optional id vary.
            params.put("exceptionType", "900222");
            // actReq goes into the body as a nested object, not as a string.
            params.put("assistTaskActReq",actReq);
            // A null or blank taskId leaves exceptionId out, so the request carries only the
            // waybill, type and action.
            if(StringUtil.isNotBlank(taskId)) {
                params.put("exceptionId",taskId);
            }
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                            + "exceptionHandle/reportExceptionV1", params, new ICallBack2(){
                        @Override
                        public void onSuccess(int requestCode,Object  result) {
                            // No parsing is attempted: any non-blank body is emitted as plain text
                            // for the caller to interpret, and a blank body is treated as the
                            // -1001 parse error.
                            if (StringUtil.isNotBlank(result.toString())) {
                                emitter.onNext(result.toString());
                                emitter.onComplete();
                            } else {
                                emitter.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extrasList,
                                              Object extraData) {
                        }
                        // The server's failure code and message pass through as a BaseException.
                        @Override
                        public void onFailed(int requestCode, String errCode, String errMsg) {
                            emitter.onError(new BaseException(errCode, errMsg));
                        }
                    });
        });
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
