/*
 * Removes a scanned waybill from a collection bag after an intercept query. queryInterceptInfo
 * shows progress, queries intercept data for the waybill, posts the answer to the main thread and
 * runs InterceptUtils. Its callback then calls deleteWaybill, which asks the model to delete and
 * reports the outcome with a toast and a beep. The callback ignores the intercept flag, so
 * deletion follows the check whether or not the waybill was intercepted.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.model.impl.WaybillToBagWantedImpl;
import com.sf.leafnet.buildunit.model.intfc.IWaybillToBagWantedModel;
import com.sf.leafnet.buildunit.presenter.intfc.BagWantedDeleteContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

/**
 * 从集包袋中删除运单
 */

public class BagWantedDeletePresenter extends BasePresenter<BagWantedDeleteContract.View> implements BagWantedDeleteContract.Presenter {

    /**
     * Main-looper handler that moves the query callback onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private IWaybillToBagWantedModel wantedModel = new WaybillToBagWantedImpl();

    /**
     * Shows progress, queries intercept info for the scanned waybill, then deletes. The progress
     * dialog is hidden in deleteWaybill's callbacks, or here when the query yields nothing to delete.
     */
    @Override
    public void queryInterceptInfo(final String bagNo, final String waybill) {
        mView.showProgress("");



        // Only the waybill number is set; no bag number goes into the query.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybill);


        // The query code and the numeric argument are fixed literals, passed on unchanged.
        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "10", 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(final RlsWaybillBean rlsWaybillBean) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view is gone, the answer is dropped and nothing is deleted.
                        if (mView == null) {
                            return;
                        }

                        // A failed query toasts "code:message" and ends the flow without deleting.
                        if(!rlsWaybillBean.isSuccess) {
                            mView.hideProgress();
                            ToastUtil.showToast(rlsWaybillBean.getErrorCode() + ":" + rlsWaybillBean.getErrorMessage());
                            return;
                        }
                        if(rlsWaybillBean.getNumberBean() == null) {
                            mView.hideProgress();
                            return;
                        }

                        // The scene argument is a fixed literal; deleteWaybill runs from the
                        // callback, so nothing is deleted until the check reports back.
                        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean bean, boolean isInterter) {
                                deleteWaybill(bagNo, waybill);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 从集包袋删除运单
     */
    @Override
    public void deleteWaybill(final String bagNo, final String waybill) {
        addSubscription(wantedModel.deleteWaybill(bagNo, waybill).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                // A gone or finishing view drops the result; the cast assumes the view is a
                // BaseScanActivity.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.hideProgress();

                // Any non-null response counts as a successful delete; only null gives the failure
                // toast and the error beep.
                if (data == null) {
                    ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_delete_failure);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                } else {
                    mView.refreshAdapter(waybill);
                    ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_delete_success);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                }
            }

            @Override
            public void _onError(BaseException baseException) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.hideProgress();

                // The exception's own message is not shown; every error gives the same
                // delete-failure text.
                ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.activity_bag_delete_failure);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
        }));
    }

}
