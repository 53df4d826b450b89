/*
 * Drives the storage screen in two steps: it looks up a scanned code as a waybill or a cell, and
 * it puts a list of waybills into a cell. getPutinWaybillInfo serves two modes, chosen by
 * isChangeCell. In normal mode it reports cell detail or an error to the view. In change-cell mode
 * a found cell counts as failure, and one specific error code counts as success. putInCell sends
 * the cell, the mother waybill and the waybill list, and reports only whether there was an error.
 * Every callback does nothing when the view is null or its activity is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortStorageContract;
import com.sf.leafnet.buildunit.view.SubMainSortStorageActivity;

import java.util.HashMap;
import java.util.List;

/**
 *  类 名: SubMainSortStoragePresenter
 *  包 名：com.sf.leafnet.buildunit.presenter.impl
 * 功能描述  入柜逻辑实现
 */
public class SubMainSortStoragePresenter extends BasePresenter<SubMainSortStorageContract.View> implements SubMainSortStorageContract.Presenter {


    /**
     * Exactly one key is set. A value that WayBillUtils recognises as a waybill number goes as
     * waybillNo, and anything else goes as cellNo, but both use the same cell-detail endpoint.
     */
    @Override
    public void getPutinWaybillInfo(final String scanNo, final boolean isChangeCell) {

        HashMap<String, String> param = new HashMap<>();
        if (WayBillUtils.isWaybillNo(scanNo)) {
            param.put("waybillNo", scanNo);
        } else {
            param.put("cellNo", scanNo);
        }
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .getCellDetail(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<SubMainStorageBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<SubMainStorageBean> t) {
                        if (mView != null && !((SubMainSortStorageActivity) mView).isFinishing()) {
                            SubMainStorageBean data = t.getObj();
                            // In change-cell mode any successful lookup means the scanned cell
                            // cannot be switched to. The code hides progress and toasts the
                            // change-fail text with scanNo filled in (scanning "A01" puts "A01"
                            // into the message), and getPutinWaybillInfoResult is not called.
                            if (isChangeCell) {
                                mView.hideProgress();
                                ToastUtil.showToast(String.format(UiUtils.getString(R.string.sub_main_sort_cell_change_fail), scanNo));
                            } else {
                                // In normal mode only a null body becomes a BaseException with an
                                // empty code and the storage-fail text. Unlike the pickup lookup,
                                // a bean with an empty waybill list is passed through.
                                if (data == null) {
                                    mView.getPutinWaybillInfoResult(new BaseException("", UiUtils.getString(R.string.sub_main_sort_storage_fail)), null, scanNo);
                                } else {
                                    mView.getPutinWaybillInfoResult(null, data, scanNo);
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((SubMainSortStorageActivity) mView).isFinishing()) {
                            // Only in change-cell mode, and only when the error code is exactly
                            // "30309050", is a failed lookup reported as
                            // changeCellSuccess(scanNo). TextUtils.equals returns false for a null
                            // code, so every other case forwards the error with null data.
                            if (isChangeCell && TextUtils.equals(e.getErrCode(), "30309050")) {
                                mView.changeCellSuccess(scanNo);
                            } else {
                                mView.getPutinWaybillInfoResult(e, null, scanNo);
                            }
                        }
                    }

                });
    }

    /**
     * The map holds Object values so the waybill list can be sent alongside the string fields. The
     * view gets null on success and the exception on failure, and the Boolean in the response is
     * not read.
     */
    @Override
    public void putInCell(String cellNo, String momWaybillNo, List<String> waybillList) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("momWaybillNo", momWaybillNo);
        param.put("cellNo", cellNo);
        param.put("waybillNoList", waybillList);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .putInCell(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> t) {
                        if (mView != null && !((SubMainSortStorageActivity) mView).isFinishing()) {
                            mView.putInCellResult(null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((SubMainSortStorageActivity) mView).isFinishing()) {
                            mView.putInCellResult(e);
                        }
                    }

                });
    }

    /**
     * Both requests use the build-unit base URL from BuildConfigUtils.
     */
    private String getRequestURL() {

        return BuildConfigUtils.getBuildUnitUrl();
    }

}
