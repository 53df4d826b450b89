/*
 * Polls a kanban dashboard endpoint for the current department through RxTimerUtils and hands each
 * parsed bean to a listener that the caller supplies. onChangeTab first cancels the work
 * registered under two fixed tags. It then picks the pickup or delivery URL by tab, wraps one POST
 * request in an Observable, and schedules that Observable under the same two tags. stopRefreshData
 * cancels both tags. Callers reach one shared instance through getInstance.
 */
package com.sf.leafnet.kanban.utils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.RxTimerUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.kanban.bean.KanbanDeliveryRespBean;
import com.sf.leafnet.kanban.bean.KanbanPickupRespBean;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class KanbanRefreshHelper {
    /**
     * Tag for the repeating request, used both when scheduling and when cancelling.
     */
    private static final String TAG = "KAN_BAN_DATA";

    private static final String FIRST_DELAY_TAG = "first_delay_tag";

    private static final int INTERVAL_TIME = 30;

    public static KanbanRefreshHelper getInstance() {
        return KanbanRefreshHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Lazy holder: the JVM creates INSTANCE when this class is first used, which is the first
     * getInstance call, and class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final KanbanRefreshHelper INSTANCE = new KanbanRefreshHelper();

    }

    /**
     * 切换kanban主页tab，数据刷新
     */
    public void onChangeTab(RxTimerUtils.IRxNext nextListener, int whichTab) {
        // Both tags are cancelled before rescheduling, so the previous tab's scheduled request
        // does not keep running next to the new one.
        RxTimerUtils.cancelByTag(TAG);
        RxTimerUtils.cancelByTag(FIRST_DELAY_TAG);
        String url;
        // Tab 1 selects pickup, and any other value, such as 0 or 2, selects the delivery
        // endpoint.
        if (whichTab == 1) {
            url = BuildConfigUtils.getCommonUrl() + "dashboard/pickupWarehouse";
        } else {
            url = BuildConfigUtils.getCommonUrl() + "dashboard/deliveryWarehouse";
        }
        HashMap<String, String> map = new HashMap(1);
        // The department code is read once, when the tab changes, and the same map is sent on
        // every repeat of the request.
        map.put("deptCode", UserInfo.getDeptCode());
        // Each subscription sends one POST and then either emits one bean and completes, or emits
        // an error.
        Observable<Object> dataObservable = Observable.create((subscriber) -> {
            ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                public void onSuccess(int statusCode, List<ExtraBean> extrList, Object data) {}

                public void onSuccess(int statusCode, Object data) {
                    // A response that arrives after the subscription has ended is dropped without
                    // emitting anything.
                    if (!subscriber.isUnsubscribed()) {
                        Object bean = null;
                        // The bean class follows the same whichTab check as the URL, so a pickup
                        // response is parsed as KanbanPickupRespBean.
                        try {
                            if (whichTab == 1) {
                                bean = GsonUtil.obj2Bean(data, KanbanPickupRespBean.class);
                            } else {
                                bean = GsonUtil.obj2Bean(data, KanbanDeliveryRespBean.class);
                            }
                        } catch (Exception e) {
                            // A parse exception becomes a BaseException with code -1001 and the
                            // JSON-parse message, and the return stops onNext from running.
                            Log.e("MainAppTag", "onChangeTab parse json # e=" + e);
                            subscriber.onError(new BaseException("-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            return;
                        }
                        // A null parse result is reported the same way as a parse exception.
                        if (bean != null) {
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                    }
                }

                public void onFailed(int statusCode, String code, String message) {
                    // Server failures are passed on with the server's own code and message.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new BaseException(code, message));
                    }
                }
            });
        });
        // RxTimerUtils owns the timing and delivers results to nextListener; the two tags given
        // here are the ones the cancel calls look for.
        RxTimerUtils.delayIntervalMinutes(30L, 30L, dataObservable, nextListener, TAG, FIRST_DELAY_TAG);
    }

    /**
     * 停止数据的刷新
     */
    public void stopRefreshData() {
        // Both tags must be cancelled, because onChangeTab registers work under each of them.
        RxTimerUtils.cancelByTag(TAG);
        RxTimerUtils.cancelByTag(FIRST_DELAY_TAG);
    }
}
