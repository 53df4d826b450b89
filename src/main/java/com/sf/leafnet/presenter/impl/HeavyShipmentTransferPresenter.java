/*
 * Handles heavy-shipment transfer in two steps. getWaybillIntercept queries a waybill's route
 * information, runs the intercept check, and admits the waybill for transfer only when it is not
 * intercepted and its measured weight is at least 20. Otherwise the view switches to its intercept
 * state, usually with an error sound. uploadTransferInfo then posts the confirmation data built by
 * CourierMatchUtils to the confirmCourierMatch endpoint, wrapping that callback-based request in
 * an RxJava Observable. When the route query reports failure, the first step clears the
 * CourierMatchUtils transfer bean.
 */
package com.sf.leafnet.presenter.impl;

import android.util.Log;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.ColdNakeBagEmpComonModel;
import com.sf.leafnet.model.intfc.ColdNakeBagIEmpComonModel;
import com.sf.leafnet.presenter.intfc.HeavyShipmentTransferContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeavyShipmentTransferPresenter extends BasePresenter<HeavyShipmentTransferContract.View> implements HeavyShipmentTransferContract.Presenter {

    private final ColdNakeBagIEmpComonModel mEmpComonModel;

    {
        mEmpComonModel = new ColdNakeBagEmpComonModel();
    }

    @Override
    public void getWaybillIntercept(String waybill) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybill);
        addSubscription(mEmpComonModel.acquireWaybillRouteInfo(waybillEntity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                // The view must be a BaseScanActivity for this cast; results are ignored when
                // there is no view or the activity is finishing.
                if (mView == null || (((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                mView.cancelProgress();
                // A response that arrives but is flagged as unsuccessful takes the else branch
                // below, not the error callback.
                if (rlsWaybillBean.isSuccess()) {
                    // The intercept helper decides whether the waybill is stopped and answers
                    // through extranBean; only waybills that are not intercepted go on to the
                    // weight check.
                    InterceptUtils.tryInterupt(((BaseActivity) mView), rlsWaybillBean, 24, new InterceptUtils.ICallBack() {
                        @Override
                        public void extranBean(RlsWaybillBean bean, boolean isIntercepted) {
                            if (isIntercepted) {
                                mView.updateUIForIntercept();
                            } else {
                                // Weight stays 0 when the measured weight is missing, unparseable
                                // or lacks number details, because any exception is caught. Such
                                // waybills therefore fall below the threshold and are rejected.
                                float weight = 0;
                                try {
                                    weight = Float.parseFloat(bean.getNumberBean().getMeterageWeightQty());
                                } catch (Exception e) {
                                    Log.e("HeavyShipmentTransferP", "Float.valueOf  meterageWeightQty:" + e.toString());
                                }

                                // The threshold is inclusive: "19.9" parses to 19.9 and is
                                // rejected with the formatted toast, while "20" passes and the
                                // view goes on to check transfer info for the waybill.
                                if (weight < 20) {
                                    mView.updateUIForIntercept();
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                    ToastUtil.showToast(String.format(UiUtils.getString(com.sf.leafnet.oldnet.R.string.heavy_transfer_not), (waybill)));
                                } else {
                                    mView.checkTransferInfo(waybill);
                                }
                            }
                        }
                    });
                } else {
                    // On an unsuccessful response the stored transfer bean is cleared, an error
                    // sound plays, and the error code and message are shown joined by a space.
                    CourierMatchUtils.setTransferBean(null);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(rlsWaybillBean.getErrorCode() + " " + rlsWaybillBean.getErrorMessage());
                }
            }
        }));
    }

    @Override
    public void uploadTransferInfo() {
        // Observable.create bridges the callback request into RxJava: subscribeOn runs the request
        // on an IO thread and observeOn delivers the result on the Android main thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/confirmCourierMatch",
                        GsonUtil.bean2Json(CourierMatchUtils.getConfirmMatchInfo(null, true)).getBytes(), new ICallBack2() {
                            @Override
                            public void onSuccess(int taskCode, Object data) {
                                subscriber.onNext(data);
                                subscriber.onCompleted();
                            }

                            // Only the overload without headers emits; this header variant does
                            // nothing.
                            @Override
                            public void onSuccess(int taskCode, List<ExtraBean> headers, Object data) {
                            }

                            @Override
                            public void onFailed(int taskCode, String errCode, String errMsg) {
                                // The error keeps only the message text; errCode is not carried
                                // into the exception.
                                subscriber.onError(new BaseException(errMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView == null) {
                    return;
                }
                mView.uploadTransferInfoResult();
            }

            @Override
            public void onError(Throwable e) {
                // Overrides onError instead of _onError and calls super first, so the base
                // subscriber's own error handling still runs before the progress is cancelled and
                // the error sound plays.
                super.onError(e);
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }

        }));
    }
}
