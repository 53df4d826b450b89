/*
 * Looks up a temporary bag from one scanned value and returns the bag or an error to the view.
 * getTempBag picks the request key from the value's format and sends it with the team code through
 * the build-bag network service. An empty reply is mapped to a failure, so while the view is
 * attached it gets either a bean or an exception.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagHMEmptyContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 建包合流empty逻辑
 */
public class BuildBagHMEmptyPresenter extends BasePresenter<BuildBagHMEmptyContract.View> implements BuildBagHMEmptyContract.Presenter {
    /**
     * 获取临时包信息
     */
    @Override
    public void getTempBag(String waybillNoOrBagIdOrBagNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        //查包临包支持运单、包号和包ID
        if (WayBillUtils.isWaybillNo(waybillNoOrBagIdOrBagNo)) {
            // The waybill format is tested first, so a value that passes both the waybill and the
            // package check is sent as waybillNo. A value that passes neither is sent as bagId
            // without any check.
            params.put("waybillNo", waybillNoOrBagIdOrBagNo);
        } else if (WayBillUtils.isPackageNo(waybillNoOrBagIdOrBagNo)) {
            params.put("bagNo", waybillNoOrBagIdOrBagNo);
        } else {
            params.put("bagId", waybillNoOrBagIdOrBagNo);
        }
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryTempBagInfoHM(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> mixBuildBagBeanHttpResult2TBean) {
                        if (mView == null) {
                            return;
                        }
                        if (mixBuildBagBeanHttpResult2TBean == null || mixBuildBagBeanHttpResult2TBean.getObj() == null) {
                            // A success reply with no object becomes a build_bag_temp_fail error,
                            // so the view never receives a null bean without an exception.
                            mView.getTempBagResult(null, new BaseException("", UiUtils.getString(R.string.build_bag_temp_fail)));
                        } else {
                            mView.getTempBagResult(mixBuildBagBeanHttpResult2TBean.getObj(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        // Network and server errors are passed through unchanged, with a null
                        // bean.
                        mView.getTempBagResult(null, e);
                    }
                });
    }
}
