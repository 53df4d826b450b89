/*
 * Backs the detail screen for removing a waybill from a built package or sealed container: it
 * sends the removal request and re-fetches the container so the view can refresh or print it. Both
 * methods post a parameter map to BuildUnitNetworkService, built against the base URL from
 * getRequestURL, and report through the view's result methods, where a null exception means
 * success. Callbacks are dropped when the view is null or its activity is finishing, and the view
 * must be a BaseScanActivity because each callback casts it to one.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.DeleteContainerUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.intfc.DeleteFromContainerDetailContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 建包-取消封车-明细-presenter实现
 *
 */

public class DeleteFromContainerDetailPresenter extends BasePresenter<DeleteFromContainerDetailContract.View> implements DeleteFromContainerDetailContract.Presenter {


    /**
     * 将运单从建包或封车中删除
     */
    @Override
    public void uploadDeleteExpress(String scanCode, QueryContainerInfoResp resp) {
        // The request carries the scanned code as waybillNo and the container number from the
        // response the screen already holds, so resp must not be null.
        Map<String, String> params = new HashMap<>();
        params.put("waybillNo", scanCode);
        params.put("containerNo", resp.getContainerNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .uploadDeleteInfo(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> bean) {
                        // Success carries no payload; passing scanCode with a null exception tells
                        // the view which waybill was removed without error.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.uploadDeleteExpressResult(scanCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.uploadDeleteExpressResult(scanCode, e);
                        }
                    }
                });
    }

    /**
     * 升级版-封车号重新请求接口返回最新数据
     */
    @Override
    public void queryContainerInfoForPrint(QueryContainerInfoResp resp) {
        // Only the container number is sent, so the view receives the server's current contents
        // instead of the response it passed in.
        Map<String, String> params = new HashMap<>();
        params.put("containerNo", resp.getContainerNo());
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .queryDeleteContainerInfoV1(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> bean) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // Checks run in order and stop at the first failure: a missing body or
                            // object and an empty content list both report the load-failure text,
                            // and a container that DeleteContainerUtils.deleteContainerStatus
                            // rejects reports the status text; only data passing all three reaches
                            // the view with a null error.
                            if (bean == null || bean.getObj() == null) {
                                mView.queryContainerInfoForPrintResult(null, new BaseException("", UiUtils.getString(R.string.dc_load_container_fail)));
                                return;
                            }
                            QueryContainerInfoResp data = bean.getObj();
                            if (data.getContentNoList() == null || data.getContentNoList().isEmpty()) {
                                mView.queryContainerInfoForPrintResult(null, new BaseException("", UiUtils.getString(R.string.dc_load_container_fail)));
                                return;
                            }
                            if (!DeleteContainerUtils.deleteContainerStatus(data)) {
                                mView.queryContainerInfoForPrintResult(null, new BaseException("", UiUtils.getString(R.string.dc_container_status)));
                                return;
                            }
                            mView.queryContainerInfoForPrintResult(data, null);

                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.queryContainerInfoForPrintResult(null, e);
                        }
                    }
                });
    }

    /**
     * Read on every request, so each call uses the build-unit base URL current at that moment.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
