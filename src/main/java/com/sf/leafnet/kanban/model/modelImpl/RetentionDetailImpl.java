/*
 * Fetches one page of retention-duration detail records for a department, optionally narrowed by
 * duration type and waybill number. The five arguments are declared final so the anonymous
 * OnSubscribe can capture them. They are posted on each subscription to the stranded-duration
 * detail endpoint. The response is parsed into a RetentionDetailListBean with the same rules as
 * the other kanban models: one bean plus completion, or a "-1001" parse-error BaseException, or a
 * BaseException with the reported failure code and message. Unlike those models, the Observable
 * returned here already has its threading set: subscription work runs on the RxJava io scheduler
 * and events are delivered on the Android main thread.
 */
package com.sf.leafnet.kanban.model.modelImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.kanban.bean.RetentionDetailListBean;
import com.sf.leafnet.kanban.model.modelIntfc.IRetentionDetailModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetentionDetailImpl implements IRetentionDetailModel {
    private static final String TAG = "RetentionDetailImpl";

    /**
     * sampleparam:
     * {
     * "pageNo": 0,
     * "pageSize": 10,
     * "deptCode": "111",
     * "stayDurationType": 1,
     * "waybillNo": "123456789"
     * }
     */
    @Override
    public Observable<RetentionDetailListBean> getRetentionDetail(final int pageNo, final int pageSize, final String deptCode, final String stayDurationType, final String waybillNo) {
        // Kept in a local so schedulers can be attached before returning; the OnSubscribe body
        // runs once per subscription.
        Observable<RetentionDetailListBean> retentionDetailListBeanObservable = Observable.create(
                new Observable.OnSubscribe<RetentionDetailListBean>() {
                    @Override
                    public void call(final Subscriber<? super RetentionDetailListBean> subscriber) {
                        String url = BuildConfigUtils.getCommonUrl() + "dashboard/strandedDurationDetail";
                        // Default capacity; five keys are put, matching the sample parameter block
                        // above.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("pageNo", pageNo);
                        map.put("pageSize", pageSize);
                        map.put("deptCode", deptCode);
                        map.put("stayDurationType", stayDurationType);
                        map.put("waybillNo", waybillNo);

                        ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
                            @Override
                            public void onSuccess(int requestAction, Object response) {
                                RetentionDetailListBean returnBean = null;
                                try {
                                    returnBean = GsonUtil.obj2Bean(response, RetentionDetailListBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // In finally so a thrown parse exception and a null parse
                                    // result both end in the same parse-error onError.
                                    if (returnBean != null) {
                                        subscriber.onNext(returnBean);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    }
                                    // Releases the subscription after the terminal event unless it
                                    // is already released.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(int requestAction, List<ExtraBean> filedArray, Object response) {
                            }

                            @Override
                            public void onFailed(int requestAction, String failCode, String failMessage) {
                                // Wraps the reported failure code and message in a BaseException.
                                subscriber.onError(new BaseException(failCode, failMessage));

                            }
                        });
                    }
                }
        );
        // subscribeOn(io) runs the OnSubscribe body, including building the map and calling
        // sendPostHttpRequest, off the main thread. observeOn(mainThread) moves onNext,
        // onCompleted and onError onto the Android main thread, whatever thread the callback fires
        // on.
        return retentionDetailListBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
