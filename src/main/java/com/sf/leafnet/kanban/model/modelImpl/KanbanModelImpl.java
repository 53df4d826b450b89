/*
 * Wraps three dashboard queries, each keyed by one department code, as RxJava 1 Observables that
 * fetch data when subscribed. Each subscription builds a URL from the common base URL and an
 * endpoint path, posts a one-entry map through ComRequestManager, and turns the callback result
 * into a bean with GsonUtil. A bean that parses is emitted once and then completion follows. A
 * parse exception or a null result becomes a BaseException with code "-1001" and the shared
 * JSON-parse message, and a request failure becomes a BaseException carrying the failure code and
 * message it reports. The three methods differ only in endpoint path and bean type, share no
 * state, and apply no scheduler.
 */
package com.sf.leafnet.kanban.model.modelImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.kanban.bean.KanbanDeliveryRespBean;
import com.sf.leafnet.kanban.bean.KanbanPickupRespBean;
import com.sf.leafnet.kanban.bean.KanbanRetentionBean;
import com.sf.leafnet.kanban.model.modelIntfc.IKanbanModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class KanbanModelImpl implements IKanbanModel {
    private static final String TAG = "KanbanModelImpl";

    /**
     * 派件面板数据获取
     */
    @Override
    public Observable<KanbanDeliveryRespBean> getDeliveryWarehouseData(String deptCode) {
        // Nothing is sent when this method is called: the lambda runs on each subscribe, so every
        // subscriber triggers its own POST.
        return Observable.create((Observable.OnSubscribe<KanbanDeliveryRespBean>) subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "dashboard/deliveryWarehouse";
            // Capacity 1 because deptCode is the only key posted.
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("deptCode", deptCode);

            ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                @Override
                public void onSuccess(int requestAction, Object response) {
                    // Starts as null so the finally block can tell a parsed bean from a thrown
                    // exception or a null parse result.
                    KanbanDeliveryRespBean kanbanDeliveryRespBean = null;
                    try {
                        kanbanDeliveryRespBean = GsonUtil.obj2Bean(response, KanbanDeliveryRespBean.class);
                    } catch (Exception e) {
                        Log.e("MainAppTag", "getDeliveryWarehouseData parse json # e=" + e);
                    } finally {
                        // Placed in finally so the subscriber gets exactly one terminal path,
                        // either onNext plus onCompleted or onError, whether obj2Bean returns or
                        // throws.
                        if (kanbanDeliveryRespBean != null) {
                            subscriber.onNext(kanbanDeliveryRespBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        // Releases the subscription once a terminal event has been sent; the check
                        // skips the call when it is already released.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                }

                // Left empty: emissions come only from the two-argument onSuccess above.
                @Override
                public void onSuccess(int requestAction, List<ExtraBean> filedArray, Object response) {}

                @Override
                public void onFailed(int requestAction, String failCode, String failMessage) {
                    // The failure code and message are passed on unchanged, unlike the fixed
                    // "-1001" used for parse failures.
                    subscriber.onError(new BaseException(failCode, failMessage));
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            });
        });
    }

    /**
     * 揽件面板数据获取
     */
    @Override
    public Observable<KanbanPickupRespBean> getPickupWarehouseData(String deptCode) {
        // Same flow as getDeliveryWarehouseData, but it posts to the pickup endpoint and parses
        // into KanbanPickupRespBean.
        return Observable.create((Observable.OnSubscribe<KanbanPickupRespBean>) subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "dashboard/pickupWarehouse";
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("deptCode", deptCode);

            ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                @Override
                public void onSuccess(int requestAction, Object response) {
                    KanbanPickupRespBean kanbanPickupRespBean = null;
                    try {
                        kanbanPickupRespBean = GsonUtil.obj2Bean(response, KanbanPickupRespBean.class);
                    } catch (Exception e) {
                        Log.e("MainAppTag", "getPickupWarehouseData parse json # e=" + e);
                    } finally {
                        if (kanbanPickupRespBean != null) {
                            subscriber.onNext(kanbanPickupRespBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                }

                @Override
                public void onSuccess(int requestAction, List<ExtraBean> filedArray, Object response) {}

                @Override
                public void onFailed(int requestAction, String failCode, String failMessage) {
                    subscriber.onError(new BaseException(failCode, failMessage));
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            });
        });
    }

    /**
     * 停留时长面板数据获取
     */
    @Override
    public Observable<KanbanRetentionBean> getRetentionData(String deptCode) {
        // Same flow again, for the stranded-duration endpoint and KanbanRetentionBean.
        return Observable.create((Observable.OnSubscribe<KanbanRetentionBean>) subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "dashboard/strandedDuration";
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("deptCode", deptCode);

            ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                @Override
                public void onSuccess(int requestAction, Object response) {
                    KanbanRetentionBean kanbanRetentionBean = null;
                    try {
                        kanbanRetentionBean = GsonUtil.obj2Bean(response, KanbanRetentionBean.class);
                    } catch (Exception e) {
                        // Prints the stack trace instead of writing to Log, but the finally block
                        // still turns the null bean into the parse-error BaseException.
                        e.printStackTrace();
                    } finally {
                        if (kanbanRetentionBean != null) {
                            subscriber.onNext(kanbanRetentionBean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                }

                @Override
                public void onSuccess(int requestAction, List<ExtraBean> filedArray, Object response) {}

                @Override
                public void onFailed(int requestAction, String failCode, String failMessage) {
                    subscriber.onError(new BaseException(failCode, failMessage));
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            });
        });
    }
}
