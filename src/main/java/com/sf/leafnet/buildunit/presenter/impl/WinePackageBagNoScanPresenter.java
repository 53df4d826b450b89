/*
 * Handles the box-number scan step of wine packaging. queryPackageInfo looks up the scanned code,
 * and getContainerNo fetches a container number. Both report to the view as a value paired with a
 * BaseException, with a null exception meaning the request itself succeeded.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.model.impl.BuildSubMainWaybillUnitImpl;
import com.sf.leafnet.buildunit.model.impl.WinePackageImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildSubMainWaybillUnitModel;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageModel;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageBagNoScanContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * @Description:酒类打包扫描箱号presenter
 */
public class WinePackageBagNoScanPresenter extends BasePresenter<WinePackageBagNoScanContract.View> implements WinePackageBagNoScanContract.Presenter {

    private IWinePackageModel mModel = new WinePackageImpl();
    private final IBuildSubMainWaybillUnitModel mWaybillUnitModel = new BuildSubMainWaybillUnitImpl();

    /**
     * A null payload is reported as a null response with a null error, which keeps "nothing found"
     * apart from a failed request. scanResult is echoed back so the view knows which scan the
     * result belongs to.
     */
    @Override
    public void queryPackageInfo(final String scanResult) {
        addSubscription(mModel.queryWinePackage(scanResult).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (o != null) {
                    // The raw payload is converted to QueryWinePackageResp through GsonUtil.
                    QueryWinePackageResp resp = GsonUtil.obj2Bean(o, QueryWinePackageResp.class);
                    mView.onQueryPackageInfoResult(resp, scanResult, null);
                } else {
                    mView.onQueryPackageInfoResult(null, scanResult, null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                mView.onQueryPackageInfoResult(null, scanResult, ex);
            }
        }));
    }

    @Override
    public void getContainerNo() {
        // A null value gives the view two nulls. Any other value is passed as its string form, and
        // only while the activity is not finishing.
        addSubscription(mWaybillUnitModel.onGetPackageNumber()
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object value) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            if (value == null) {
                                mView.onGetContainerResult(null, null);
                                return;
                            }
                            mView.onGetContainerResult(value.toString(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onGetContainerResult(null, ex);
                        }
                    }
                }));
    }
}
