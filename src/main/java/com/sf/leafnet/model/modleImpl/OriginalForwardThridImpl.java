/*
 * Calls the handover service for over-range waybills. queryDoorService looks up a waybill's
 * door-service details, and commit redirects the same waybill to a chosen third-party carrier.
 * Each wraps a ComRequestManager callback in a cold RxJava 1 Observable, so the request is sent
 * only on subscription. Both apply the scheduler transformer from RxSchedule.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.DoorServiceResp;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.ThirdPartExpress;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RxSchedule;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.model.modelIntfc.IOriginalForwardThridModel;
import com.sf.leafnet.utils.ThirdPartExpressUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class OriginalForwardThridImpl implements IOriginalForwardThridModel {

    @Override
    public Observable<DoorServiceResp> queryDoorService(final String billNo) {
        return Observable.create(subscriber -> {
            HashMap<String, Object> param = new HashMap<>(1);
            param.put("waybillNo", billNo);
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "overRange/queryWaybillInfo",
                    param, new ICallBack2() {
                        @Override
                        public void onSuccess(int requestType, Object responseBean) {
                            DoorServiceResp doorServiceResp = null;
                            try {
                                if (null != responseBean) {
                                    doorServiceResp = GsonUtil.obj2Bean(responseBean, DoorServiceResp.class);
                                }
                            } catch (Exception e) {
                                // A conversion failure ends the stream with code "-1001" and the
                                // shared parse message. The return keeps the code below from also
                                // emitting a value after the error.
                                Log.e("ExceptReportTag", "OriginalForwardThridImpl # queryDoorService error:" + e);
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                return;
                            }
                            // Guarantees onNext never receives null: a missing
                            // response becomes an empty DoorServiceResp.
                            if (doorServiceResp == null) {
                                doorServiceResp = new DoorServiceResp();
                            }
                            subscriber.onNext(doorServiceResp);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int requestType, String errCode, String errMsg) {
                            subscriber.onError(new BaseException(errCode, errMsg));
                        }

                        // Left empty, so only the two-argument onSuccess emits.
                        @Override
                        public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                        }
                    });
        }).compose(RxSchedule.applyObservableMainSchedulers());
    }

    @Override
    public Observable<Object> commit(final String billNo, final double billWeight, final ThirdPartExpress thirdPartExpress) {
        return Observable.create(subscriber -> {
            // The map holds seven entries, matching its initial capacity. The waybill number is
            // sent as both waybillNo and redirectWaybillNo, alongside the weight, type "1", the
            // carrier's code and name, and isFurnitureDelivery set to true on every call.
            // thirdPartExpress must be non-null because getThirdName() is called on it.
            HashMap<String, Object> param = new HashMap<>(7);
            param.put("waybillNo", billNo);
            param.put("redirectWaybillNo", billNo);
            param.put("weight", billWeight);
            param.put("type", "1");
            param.put("thirdCode", ThirdPartExpressUtils.getThirdCode(thirdPartExpress));
            param.put("thirdName", thirdPartExpress.getThirdName());
            param.put("isFurnitureDelivery", true);
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "overRange/redirectWaybill",
                    param, new ICallBack2() {
                        @Override
                        public void onSuccess(int requestType, Object responseBean) {
                            // The raw response object is passed on without conversion, so
                            // subscribers get whatever type the request manager supplies.
                            subscriber.onNext(responseBean);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailed(int requestType, String errCode, String errMsg) {
                            subscriber.onError(new BaseException(errCode, errMsg));
                        }

                        @Override
                        public void onSuccess(int requestType, List<ExtraBean> extraBeans, Object responseBean) {

                        }
                    });
        }).compose(RxSchedule.applyObservableMainSchedulers());
    }
}
