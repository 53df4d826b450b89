/*
 * Submits one waybill together with a stay-reason code to the build-unit service. The result goes
 * back to the view along with that waybill number, so the view can match each result to its scan.
 * Responses are dropped when the view is null or its activity is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortContract;
import com.sf.leafnet.buildunit.view.SubMainSortActivity;

import java.util.HashMap;

/**
 *  类 名: SubMainSortPresenter
 *  包 名：com.sf.leafnet.buildunit.presenter.impl
 * 功能描述 交包逻辑接口实现
 */
public class SubMainSortPresenter extends BasePresenter<SubMainSortContract.View> implements SubMainSortContract.Presenter {

    /**
     * Sends stayWhyCode and waybillNo as parameters. waybill is final so both callbacks can echo
     * it back to the view.
     */
    @Override
    public void uploadWaybill(final String waybill,String stayWhyCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("stayWhyCode", stayWhyCode);
        param.put("waybillNo", waybill);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .uploadWaybill(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    // Success is reported as a null error. The Boolean in the response is not
                    // read.
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> t) {
                        if (mView != null && !((SubMainSortActivity) mView).isFinishing()) {
                            mView.uploadWaybillResult(waybill, null);
                        }
                    }

                    // The server or network error is handed to the view together with the same
                    // waybill number.
                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((SubMainSortActivity) mView).isFinishing()) {
                            mView.uploadWaybillResult(waybill, e);
                        }
                    }

                });
    }

    /**
     * Uses the same build-unit base URL as the other presenters.
     */
    private String getRequestURL() {

        return BuildConfigUtils.getBuildUnitUrl();
    }

}
