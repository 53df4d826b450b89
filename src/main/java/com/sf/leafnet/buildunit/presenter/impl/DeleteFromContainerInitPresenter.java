/*
 * Handles the first step of cancelling a package or container seal: a scanned code is looked up,
 * and its container is handed to the view if it can still be changed. queryContainerInfoByScan
 * decides from the code's format whether it is a waybill or a container number and calls
 * queryDeleteContainerInfoV1 with the matching key. It then reports through
 * queryContainerInfoByScanResult with the original scan code plus either the data or an exception.
 * Results are ignored once the view is null or its activity is finishing.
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
import com.sf.leafnet.buildunit.presenter.intfc.DeleteFromContainerInitContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 建包-取消封车-初始-presenter实现
 *
 */

public class DeleteFromContainerInitPresenter extends BasePresenter<DeleteFromContainerInitContract.View> implements DeleteFromContainerInitContract.Presenter {


    /**
     * 查询封车信息v1
     */
    @Override
    public void queryContainerInfoByScan(String scanCode) {
        Map<String, String> params = new HashMap<>();
        // A code that WayBillUtils recognises as a waybill is sent as waybillNo; anything else,
        // including malformed input, is sent as containerNo, so exactly one key is set.
        if (WayBillUtils.isWaybillNo(scanCode)) {
            params.put("waybillNo", scanCode);
        } else {
            params.put("containerNo", scanCode);
        }

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .queryDeleteContainerInfoV1(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> bean) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // The failure text follows the same waybill test as the request: a
                            // waybill scan that yields nothing reports dc_load_no_container, and a
                            // container scan reports dc_load_container_fail.
                            String failMsg = UiUtils.getString(com.sf.leafnet.buildunit.R.string.dc_load_container_fail);
                            if (WayBillUtils.isWaybillNo(scanCode))
                                failMsg = UiUtils.getString(com.sf.leafnet.buildunit.R.string.dc_load_no_container);
                            if (bean == null || bean.getObj() == null) {
                                mView.queryContainerInfoByScanResult(scanCode,null, new BaseException("", failMsg));
                                return;
                            }
                            QueryContainerInfoResp data = bean.getObj();
                            if (data.getContentNoList() == null || data.getContentNoList().isEmpty()) {
                                mView.queryContainerInfoByScanResult(scanCode,null, new BaseException("",  failMsg));
                                return;
                            }
                            // The status check uses its own message whichever kind of code was
                            // scanned.
                            if(!DeleteContainerUtils.deleteContainerStatus(data)){
                                mView.queryContainerInfoByScanResult(scanCode,null, new BaseException("",  UiUtils.getString(com.sf.leafnet.buildunit.R.string.dc_container_status)));
                                return;
                            }
                            mView.queryContainerInfoByScanResult(scanCode,data, null);

                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // Network errors are passed through unchanged together with the scan
                            // code.
                            mView.queryContainerInfoByScanResult(scanCode,null, e);
                        }
                    }
                });
    }

    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
