/*
 * Fetches build plan detail for one key and hands it to the view as detail and exception. In every
 * branch one of the two is null, and an empty reply counts as a failure. The result is skipped
 * once the view has detached.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BuildBagPlanDetailResp;
import com.sf.leafnet.buildbag.presenter.intfc.BuildFlowTipContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;

import java.util.HashMap;
import java.util.Map;

public class BuildFlowTipPresenter extends BasePresenter<BuildFlowTipContract.View> implements
        BuildFlowTipContract.Presenter {
    @Override
    public void getFlowDetailByDest(String destCode) {
        Map<String, String> param = new HashMap<>();
        param.put("planId", destCode);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryBuildBagPlanDetail(param).subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildBagPlanDetailResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<BuildBagPlanDetailResp> data) {
                if (null == mView) {
                    return;
                }
                // An empty reply becomes an exception carrying the build_bag_batch_fail text. This
                // way a null detail is never delivered with a null exception.
                if (data == null || data.getObj() == null) {
                    mView.getFlowDetailByDestResult(null, new BaseException("", UiUtils.getString(R.string.build_bag_batch_fail)));
                } else {
                    mView.getFlowDetailByDestResult(data.getObj(), null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if (null == mView) {
                    return;
                }
                // Server and network errors reach the view unchanged.
                mView.getFlowDetailByDestResult(null, exception);
            }
        });
    }
}
