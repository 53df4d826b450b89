/*
 * Handles special pallet screens by querying an existing temporary cage for a scanned code and by
 * creating a new temporary cage for a destination. Both requests go to the URL from CageBuildUtils
 * with cageType fixed at 18. Each reports through a single view callback carrying either a bean or
 * an exception. Results are dropped when the view is gone or its BaseScanActivity is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialPalletInitContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;

/**
 * 特规托数据处理
 */
public class SpecialPalletInitPresenter extends BasePresenter<SpecialPalletInitContract.View>
        implements SpecialPalletInitContract.Presenter {

    @Override
    public void getPalletTempCage(final String expressNo) {
        HashMap<String,Object> params = new HashMap<>();
        // queryType is 2 when the code passes the cage express code check and 3 otherwise; the raw
        // code is sent as queryInfo either way.
        if (HandoverStringUtil.isCageExpressCode(expressNo)) {
            params.put("queryType", 2);
        } else {
            params.put("queryType", 3);
        }
        params.put("queryInfo", expressNo);
        params.put("cageType", 18);

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .queryBuildCageInfo(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildCageInfoBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildCageInfoBean> result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A success with no body or object yields a null bean and a null error, so
                        // the view sees both arguments null and must handle that case apart from
                        // an error.
                        BuildCageInfoBean bean = null;
                        if (null != result && null != result.getObj()) {
                            bean = result.getObj();

                        }
                        mView.getPalletTempCageResult(expressNo, bean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        // The scanned code is passed back on error too, letting the view match the
                        // failure to its scan.
                        mView.getPalletTempCageResult(expressNo, null, e);
                    }
                });
    }

    @Override
    public void createTempPallet(String destCode, String orderId) {
        HashMap<String,Object> params = new HashMap<>();
        // The destination goes out as cageDestCode and the order id as limitTypeCode, under the
        // same fixed cage type as the query.
        params.put("cageDestCode", destCode);
        params.put("limitTypeCode", orderId);
        params.put("cageType", 18);

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .getCageNoToBuildTempCage(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildCageInfoBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildCageInfoBean> result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        BuildCageInfoBean bean = null;
                        if (null != result && null != result.getObj()) {
                            bean = result.getObj();
                        }
                        // As in the query, an empty success reaches the view as a null bean with a
                        // null error.
                        mView.createTempPalletResult(bean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        mView.createTempPalletResult(null, e);
                    }
                });
    }

    private String getRequestHead() {
        return CageBuildUtils.getRequestHeadUrl();
    }
}
