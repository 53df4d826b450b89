/*
 * Submits the asset codes scanned for a waybill to the common network service and reports the
 * outcome to the view. The request body is a map holding the asset list and the waybill number,
 * plus the main waybill number when one is given.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.presenter.intfc.BindAssetCodeScanContract;
import com.sf.leafnet.print.template.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @className: BindAssetCodeScanPresenter
 * @packageName: com.sf.leafnet.presenter.impl
 * @description: 资产码扫描presenter
 */
public class BindAssetCodeScanPresenter extends BasePresenter<BindAssetCodeScanContract.View> implements BindAssetCodeScanContract.Presenter {
    @Override
    public void submit(String bno, String mainBno, List<String> assetList) {
        Map<String, Object> params = new HashMap<>();
        params.put("asset", assetList);
        params.put("waybillNo", bno);
        // A blank main waybill number is left out of the map rather than sent empty. For example,
        // a null mainBno yields a map with only the asset and waybillNo keys.
        if (StringUtil.isNotBlank(mainBno)) {
            params.put("mainWaybillNo", mainBno);
        }
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .submitBind(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> objectHttpResult2TBean) {
                        if (mView == null) {
                            return;
                        }
                        // A null argument tells the view the submit succeeded. On failure, the
                        // exception is passed through unchanged.
                        mView.submitResult(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.submitResult(e);
                    }
                });
    }
}
