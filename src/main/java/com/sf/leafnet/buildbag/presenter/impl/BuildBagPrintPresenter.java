/*
 * Looks up a container's details for reprinting from one scanned number and hands the outcome to
 * the view through a single callback. The number is sent with the user's org code, under the
 * waybill key when it passes the waybill-number check and under the container key otherwise. Each
 * outcome calls the view with either the container info or a BaseException, leaving the other
 * argument null. Responses that arrive after the view has been detached are dropped.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagPrintContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 补打Presenter
 */
public class BuildBagPrintPresenter extends BasePresenter<BuildBagPrintContract.View> implements BuildBagPrintContract.Presenter {

    @Override
    public void queryBuildBagInfo(String numberNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        // Anything that fails the waybill-number rule is sent as a container number, so a bag
        // label and an unknown string take the same path.
        if (WayBillUtils.isWaybillNo(numberNo)) {
            params.put("waybillNo", numberNo);
        } else {
            params.put("containerNo", numberNo);
        }

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL()).queryDeleteContainerInfoV1(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> result) {
                        if (mView == null) {
                            return;
                        }
                        // A missing body or a blank container number counts as "nothing found". It
                        // becomes an error with an empty code and the empty-result string, so the
                        // view never gets a container without a number.
                        if (result == null || result.getObj() == null || TextUtils.isEmpty(result.getObj().getContainerNo())) {
                            mView.queryBuildBagInfoResult(null, new BaseException("", UiUtils.getString(R.string.build_bag_print_empty)));
                            return;
                        }
                        mView.queryBuildBagInfoResult(result.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.queryBuildBagInfoResult(null, e);
                    }
                });
    }
}
