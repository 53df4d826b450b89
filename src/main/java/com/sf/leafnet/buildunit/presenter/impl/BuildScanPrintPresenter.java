/*
 * Fetches build bag details for a bag number through IBuildUnitModel and passes them to the print
 * screen's view. Both outcomes are dropped once the view is null or its BaseScanActivity is
 * finishing; otherwise the view gets either the bean or the error.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildScanPrintContract;
import com.sf.scan.view.BaseScanActivity;

public class BuildScanPrintPresenter extends BasePresenter<BuildScanPrintContract.View> implements BuildScanPrintContract.Presenter {

    private final IBuildUnitModel buildUnitModel;

    public BuildScanPrintPresenter() {
        buildUnitModel = new BuildUnitImpl();
    }

    @Override
    public void getBuildBagInfo(String bagNo) {
        addSubscription(buildUnitModel.getBuildBagInfo(bagNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing())
                    return;
                // The bean is passed on unchecked, so a null reply reaches the view as a null bean
                // with no error.
                mView.getBuildBagInfoResult(bean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing())
                    return;
                mView.getBuildBagInfoResult(null, e);
            }
        }));
    }
}
