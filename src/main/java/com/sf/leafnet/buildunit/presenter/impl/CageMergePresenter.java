/*
 * Presenter for a cage-merge screen. It looks up a scanned code on the server as a container to
 * merge, then sends the collected cage numbers with a destination department to perform the merge.
 * Both requests use the same Retrofit service built on the build-unit base URL. Each request
 * reports back through a single view callback carrying either a result or a BaseException, never
 * both. Callbacks are dropped when the view is null or its activity is finishing, and the view
 * must be a BaseScanActivity because it is cast to one first.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.DeleteContainerUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.intfc.CageMergeContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CageMergePresenter extends BasePresenter<CageMergeContract.View> implements CageMergeContract.Presenter {
    @Override
    public void queryTempContainerInfo(final String scanCode) {
        Map<String, String> params = new HashMap<>();
        // A code recognised as a waybill number is sent as waybillNo; anything else is sent as
        // containerNo, so the same query resolves either kind of scan.
        if (WayBillUtils.isWaybillNo(scanCode)) {
            params.put("waybillNo", scanCode);
        } else {
            params.put("containerNo", scanCode);
        }

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .queryDeleteContainerInfoV1(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> result) {
                        // Skipping the callback when the view is detached or finishing keeps the
                        // UI from being touched after the screen closes; the cast throws if the
                        // view is not a BaseScanActivity.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            String noMsg = UiUtils.getString(R.string.dc_load_container_fail);
                            // The not-found message depends on what was scanned: a waybill gets
                            // the no-container text, while a container code keeps the load-failed
                            // text.
                            if (WayBillUtils.isWaybillNo(scanCode)) {
                                noMsg = UiUtils.getString(R.string.dc_load_no_container);
                            }

                            if (result != null && result.getObj() != null) {
                                QueryContainerInfoResp container = result.getObj();
                                // A container with a null or empty content list is reported
                                // exactly like a missing response object.
                                if (container.getContentNoList() == null || container.getContentNoList().isEmpty()) {
                                    mView.queryContainerInfoByScanResult(scanCode, null, new BaseException("", noMsg));
                                    return;
                                }

                                // Even a container with contents is rejected with the status
                                // message when DeleteContainerUtils.deleteContainerStatus returns
                                // false.
                                if (!DeleteContainerUtils.deleteContainerStatus(container)) {
                                    mView.queryContainerInfoByScanResult(scanCode, null, new BaseException("", UiUtils.getString(R.string.dc_container_status)));
                                    return;
                                }

                                mView.queryContainerInfoByScanResult(scanCode, container, null);
                            } else {
                                mView.queryContainerInfoByScanResult(scanCode, null, new BaseException("", noMsg));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // Network or server errors reach the view unchanged, with no
                            // container.
                            mView.queryContainerInfoByScanResult(scanCode, null, e);
                        }
                    }
                });
    }

    @Override
    public void uploadCageMergeInfo(List<String> noList, String destDeptCode) {
        Map<String, Object> params = new HashMap<>();
        // The caller's list goes into the body as given, alongside destDeptCode as the merge
        // target.
        params.put("cageNoList", noList);
        params.put("destDeptCode", destDeptCode);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .commonCageMerge(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> result) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // A success response with no object still counts as failure and gets
                            // the generic merge-failed message.
                            if (result != null && result.getObj() != null) {
                                QueryContainerInfoResp container = result.getObj();
                                mView.uploadCageMergeInfoResult(container, null);
                            } else {
                                mView.uploadCageMergeInfoResult(null, new BaseException("", UiUtils.getString(R.string.normal_cage_merge_fail)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.uploadCageMergeInfoResult(null, e);
                        }
                    }
                });
    }

    /**
     * Both requests take their base URL from the build configuration here.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
