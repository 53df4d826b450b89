/*
 * Queries a waybill count from the countReqChgDeliveryTimeTaskList endpoint. On subscription it
 * posts the time window, a detail flag, fixed filter and batch values and the current user's
 * department code. It then parses the body as a plain Integer. The count is emitted once, while
 * request failures and unreadable bodies become BaseException errors. Threading comes from
 * Rx2Schedule's shared transformer rather than from explicit schedulers.
 */
package com.sf.except.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.Rx2Schedule;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.model.IHandOverModel;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: hand the waybill to consignor  model interaction implementer
 * 交货给寄件人model层接口实现
 */
public class HandOverImpl implements IHandOverModel {

    /**
     * get waybill count which may change send time
     *
     * @param begintm:start time
     * @param endTm:end time
     */
    @Override
    public Observable<Integer> getChangeSendTimeWaybillCount(final long begintm,final long endTm,final boolean isCountDetail){
        return Observable.create(subscriber -> {
            Map<String,Object> params=new HashMap<>(5);
            params.put("filterType",1);
            // The begin and end times go to the server unchanged, in whatever unit the caller
            // supplies.
            params.put("beginTm",begintm);
            params.put("endTm",endTm);
            // The isCountDetail flag is sent under the key "first".
            params.put("first",isCountDetail);
            params.put("batchType", "3");
            // The department code is read from UserInfo at subscription time, so it reflects the
            // user logged in when the stream starts.
            params.put("deptCode",UserInfo.getDeptCode());
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                            + "exceptionHandle/countReqChgDeliveryTimeTaskList", params, new ICallBack2(){
                        @Override
                        public void onSuccess(int requestCode,Object  result) {
                            Integer res=null;
                            try {
                                if (StringUtil.isNotBlank(result.toString())) {
                                    // The body is expected to be a bare number, so a body of 12
                                    // gives Integer 12. A parse exception or a null result on
                                    // toString leaves res null.
                                    res= GsonUtil.obj2Bean(result, Integer.class);
                                }
                            } catch (Exception e) {
                               Log.e("ExceptReportTag","getChangeSendTimeWaybillCount parse json # e="+ e);
                            } finally {
                                // A null res becomes code -1001 with the JSON-parse message, so
                                // subscribers never receive a null count.
                                if(res==null){
                                    subscriber.onError(new BaseException("-1001",
                                            HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                }else {
                                    subscriber.onNext(res);
                                    subscriber.onComplete();
                                }
                            }
                        }
                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extrasList,
                                              Object extraData) {
                        }
                        // The server's code and message are wrapped unchanged.
                        @Override
                        public void onFailed(int requestCode, String errCode, String errMsg) {
                            subscriber.onError(new BaseException(errCode, errMsg));
                        }
                    });
        }).compose(Rx2Schedule.applyObservableMainSchedulers());
    }
}
