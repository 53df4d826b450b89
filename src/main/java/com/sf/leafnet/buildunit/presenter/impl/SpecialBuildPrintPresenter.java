/*
 * Queries container contents by container number or, failing that, by waybill number, and reports
 * the outcome to the print view. If both inputs are blank, the query is rejected locally with a
 * "scan again!" error and no request is made. A response counts as success only when it carries a
 * container with a non-empty content number list. Every other success-path outcome becomes the
 * same load-failure error, while network errors are passed through unchanged.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.intfc.SpecialBuildPrintContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.Map;

public class SpecialBuildPrintPresenter
        extends BasePresenter<SpecialBuildPrintContract.View>
        implements SpecialBuildPrintContract.Presenter {

    @Override
    public void queryContainerInfo(String containerCode, String terminalCode) {
        Map<String, String> options = new HashMap<>();
        // The container code wins when both codes are given, so only one of containerNo and
        // waybillNo is ever sent.
        if (StringUtil.isNotBlank(containerCode)) {
            options.put("containerNo", containerCode);
        } else if (StringUtil.isNotBlank(terminalCode)) {
            options.put("waybillNo", terminalCode);
        } else {
            // This is called directly, so mView must already be attached at this point.
            mView.onQueryContainerInfoResult(null, new BaseException("", "scan again!"));
            return;
        }

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .queryDeleteContainerInfoV1(options)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryContainerInfoResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryContainerInfoResp> result) {
                        // The cast requires the view to be a BaseScanActivity; once the activity
                        // is finishing, results are dropped.
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) return;
                        if (null == result || null == result.getObj()) {
                            mView.onQueryContainerInfoResult(null,
                                    new BaseException("", UiUtils.getString(R.string.dc_load_container_fail)));
                            return;
                        }
                        QueryContainerInfoResp containerResp = result.getObj();
                        // For example, a container whose content list is empty yields null data
                        // with the load-failure error, just like a missing object.
                        if (null != containerResp
                                && null != containerResp.getContentNoList()
                                && !containerResp.getContentNoList().isEmpty()) {
                            mView.onQueryContainerInfoResult(containerResp, null);
                        } else {
                            mView.onQueryContainerInfoResult(null,
                                    new BaseException("", UiUtils.getString(R.string.dc_load_container_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) return;
                        mView.onQueryContainerInfoResult(null, e);
                    }
                });
    }

    /**
     * 获取base Url
     *
     * @return url
     */
    private String getRequestURL() {
        // This is the same build unit base URL used for the Retrofit request above.
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
