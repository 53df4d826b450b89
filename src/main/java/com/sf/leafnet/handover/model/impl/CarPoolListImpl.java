/*
 * Fetches the carpool plan list for the current user's department as a single-shot RxJava 1
 * Observable. On subscription it posts the department code as reportHub to the carpool
 * queryCarpoolPlan endpoint and converts the result into CarPoolListHttpBean. It then emits that
 * bean once and completes; a null or unconvertible result becomes a -1001 parse error instead.
 * Requests run on the io scheduler and events arrive on the Android main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.leafnet.handover.model.intfc.ICarPoolListModel;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarPoolListImpl implements ICarPoolListModel {
    private static final String TAG = "CarPoolListImpl";

    @Override
    public Observable<CarPoolListHttpBean> getCarPoolList(final String type) {
        return Observable.create(new Observable.OnSubscribe<CarPoolListHttpBean>() {
            @Override
            public void call(final Subscriber<? super CarPoolListHttpBean> subscriber) {
                Map<String, Object> params = new HashMap<>();
                // The department code is read from UserInfo at subscription time, so it reflects
                // the user's department when the request is actually sent.
                params.put("reportHub", UserInfo.getDeptCode());
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl() + "carpool" + "/queryCarpoolPlan", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        CarPoolListHttpBean carPoolListHttpBean = null;
                        try {
                            if (result != null) {
                                carPoolListHttpBean = GsonUtil.obj2Bean(result, CarPoolListHttpBean.class);
                            }
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "getCarPoolList parse json # e=" + e);
                        } finally {
                            // A null bean, whether from a null result or a thrown conversion,
                            // becomes onError with code -1001, never an empty list.
                            if (carPoolListHttpBean != null) {
                                subscriber.onNext(carPoolListHttpBean);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                            if (subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extraBean, Object result) {

                    }

                    @Override
                    public void onFailed(int code, String errCode, String errMsg) {
                        // Server or network failures surface as BaseException with the service's
                        // code and message.
                        subscriber.onError(new BaseException(errCode, errMsg));
                        if (subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns local midnight five calendar days before now, in epoch milliseconds, using the
     * default time zone and locale. Example: called at 14:30 on the 10th, it moves to the 5th and
     * zeroes hour, minute and second, giving 00:00:00 on the 5th. MILLISECOND is not reset, so the
     * current millisecond value carries into the result.
     */
    private long getLastFiveDaysStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls across month and year boundaries; the 3rd of a month that
        // follows a 30-day month becomes the 28th of that previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}
