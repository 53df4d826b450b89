/*
 * Fetches build-bag details for one package number through the build-unit model and hands the view
 * either the details or the error, with a null in the other argument.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.RFIDCheckPackageNoContract;
import com.sf.leafnet.buildunit.view.RFIDCheckPackageNoActivity;

/**
 * 根据包号查询建包信息
 */
public class RFIDCheckPackageNoPresenter extends BasePresenter<RFIDCheckPackageNoContract.View> implements RFIDCheckPackageNoContract.Presenter {

    private final IBuildUnitModel buildUnitInitModel = new BuildUnitImpl();

    @Override
    public void getBuildPackageInfo(String packageNo) {
        // No busy flag is raised or lowered around this request.
        addSubscription(buildUnitInitModel.getBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                // Results are dropped once the view is gone or finishing; the cast requires the
                // view to be RFIDCheckPackageNoActivity.
                if (mView == null || ((RFIDCheckPackageNoActivity) mView).isFinishing()) {
                    return;
                }
                mView.getBuildPackageInfoResult(buildBagInfo, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((RFIDCheckPackageNoActivity) mView).isFinishing()) {
                    return;
                }
                mView.getBuildPackageInfoResult(null, e);
            }
        }));
    }
}
