/*
 * Fetches one page of dashboard/deliveryUnDepartDetail data as a single NotLeavedRespBean through
 * a cold RxJava 1 Observable. Each subscription copies eight fields from a NotLeavedReqBean into a
 * parameter map, posts it through ComRequestManager, and on success parses the result with
 * GsonUtil.obj2Bean. A parse failure becomes a BaseException with code -1001, and onFailed becomes
 * a BaseException carrying the callback's code and message.
 */
package com.sf.leafnet.kanban.model.modelImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.kanban.bean.NotLeavedReqBean;
import com.sf.leafnet.kanban.bean.NotLeavedRespBean;
import com.sf.leafnet.kanban.model.modelIntfc.IKanbanDeliveryModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class KanbanDeliveryModelImpl implements IKanbanDeliveryModel {

    /**
     * The request bean is read at subscribe time, not when this method runs, so its state at the
     * moment of subscribing is what gets sent.
     */
    @Override
    public Observable<NotLeavedRespBean> getNotLoadData(final NotLeavedReqBean request) {
        return Observable.create(new Observable.OnSubscribe<NotLeavedRespBean>() {
            @Override
            public void call(Subscriber<? super NotLeavedRespBean> subscriber) {
                // Values go in as Objects, so each getter's value keeps its own type rather than
                // being turned into a String as in the receiver detail model. HashMap accepts
                // nulls, so an unset field is put with a null value.
                Map<String, Object> param = new HashMap<>(8);
                param.put("pageNo", request.getPageNo());
                param.put("pageSize", request.getPageSize());
                param.put("deptCode", request.getDeptCode());
                param.put("batchCode", request.getBatchCode());
                param.put("startDate", request.getStartDate());
                param.put("endDate", request.getEndDate());
                param.put("teamAreaCode", request.getTeamAreaCode());
                param.put("vehicleCode", request.getVehicleCode());

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "dashboard/deliveryUnDepartDetail", param, new ICallBack2() {
                    @Override
                    public void onSuccess(int who, Object result) {
                        NotLeavedRespBean bean = null;
                        try {
                            // Unlike the list endpoints, the reply is mapped to one object with
                            // obj2Bean, using the class token because NotLeavedRespBean is not
                            // generic.
                            bean = GsonUtil.obj2Bean(result, NotLeavedRespBean.class);
                        } catch (Exception e) {
                            Log.e("MainAppTag", "getNotLoadData parse json # e=" + e);
                        } finally {
                            // a failed parse leaves bean null and is reported as a parse error
                            if (bean != null) {
                                subscriber.onNext(bean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            // Unsubscribing after the terminal event is skipped when the
                            // subscriber is already unsubscribed.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int who, String errCode, String msg) {
                        subscriber.onError(new BaseException(errCode, msg));
                    }

                    @Override
                    public void onSuccess(int who, List<ExtraBean> ebList, Object result) {

                    }
                });
            }
        });
    }

}
