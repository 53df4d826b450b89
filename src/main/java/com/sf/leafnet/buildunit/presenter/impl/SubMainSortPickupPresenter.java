/*
 * Handles the pickup screen: it looks up what a cell holds by its cell number, and it uploads a
 * take-off that clears that cell. Both requests go to the build-unit base URL from getRequestURL.
 * Each callback first checks that the view is non-null and that its activity is not finishing, and
 * does nothing otherwise. getCellDetailByCellNo hands the outcome back to the view.
 * uploadTakeOffInfo gives the user feedback itself and closes the activity on success. It takes a
 * SubMainStorageBean, such as the one a detail lookup returns, and reads the bean's cell number
 * and in-cell count.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortPickupContract;
import com.sf.leafnet.buildunit.view.SubMainSortPickupActivity;

import java.util.HashMap;

/**
 *  类 名: SubMainSortPickupPresenter
 *  包 名：com.sf.leafnet.buildunit.presenter.impl
 * 功能描述 领件界面逻辑实现实现
 */
public class SubMainSortPickupPresenter extends BasePresenter<SubMainSortPickupContract.View> implements SubMainSortPickupContract.Presenter {

    /**
     * Sends a single cellNo parameter to the cell-detail endpoint. The view always gets an (error,
     * data) pair in which exactly one side is non-null.
     */
    @Override
    public void getCellDetailByCellNo(String cellNo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("cellNo", cellNo);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .getCellDetail(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<SubMainStorageBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<SubMainStorageBean> t) {
                        // The cast assumes the view is a SubMainSortPickupActivity. Skipping a
                        // finishing activity keeps late responses from touching a screen that is
                        // closing.
                        if (mView != null && !((SubMainSortPickupActivity) mView).isFinishing()) {
                            SubMainStorageBean data = t.getObj();
                            // A null body, a null waybill list or an empty waybill list all count
                            // as failure. The view then gets a BaseException with an empty code
                            // and the storage-fail text, so it never receives a cell with no
                            // waybills.
                            if (data != null && data.getWaybillInfoList() != null && !data.getWaybillInfoList().isEmpty()) {
                                mView.getCellDetailByCellNoResult(null, data);
                            } else {
                                mView.getCellDetailByCellNoResult(new BaseException("", UiUtils.getString(R.string.sub_main_sort_storage_fail)), null);
                            }
                        }
                    }

                    // Network or server failures are passed through unchanged, with null data.
                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((SubMainSortPickupActivity) mView).isFinishing()) {
                            mView.getCellDetailByCellNoResult(e, null);
                        }
                    }

                });
    }

    /**
     * Only the cell number is sent. storageBean is final so the success callback can still read
     * its in-cell count, and a null bean throws before any request is made.
     */
    @Override
    public void uploadTakeOffInfo(final SubMainStorageBean storageBean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("cellNo", storageBean.getCellNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .takeOffFromCell(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> t) {
                        // Hides progress, plays the success sound, fills the in-cell count into
                        // the pickup-success text (for example, a count of 3 fills its
                        // placeholder), then finishes the activity. The Boolean in the response is
                        // not read, so any success callback closes the screen.
                        if (mView != null && !((SubMainSortPickupActivity) mView).isFinishing()) {
                            mView.hideProgress();
                            MediaPlayHelper.playSuccessVoice();
                            ToastUtil.showToast(String.format(UiUtils.getString(R.string.sub_main_sort_pickup_success), storageBean.getInCellNum()));
                            ((SubMainSortPickupActivity) mView).finish();
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // On failure the screen stays open, and the toast joins the error code and
                        // message with a space, so code X and message Y show as "X Y".
                        if (mView != null && !((SubMainSortPickupActivity) mView).isFinishing()) {
                            mView.hideProgress();
                            MediaPlayHelper.playErrorVoice();
                            ToastUtil.showToast(e.getErrCode() + " " +e.getErrMsg());
                        }
                    }

                });
    }

    /**
     * Every request in this presenter is built against the build-unit URL from BuildConfigUtils.
     */
    private String getRequestURL() {

        return BuildConfigUtils.getBuildUnitUrl();
    }


}
