/*
 * Fetches what is loaded on a vehicle for an advance-load task, by vehicle code, requirement id
 * and department code, and passes the response to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadVehicleDetailContract;
import com.sf.scan.view.BaseScanActivity;

public class AdvanceLoadVehicleDetailPresenter extends BasePresenter<AdvanceLoadVehicleDetailContract.View> implements AdvanceLoadVehicleDetailContract.Presenter {

    private IAdvanceLoadTaskProcessModel mProcessModel = new AdvanceLoadTaskProcessImpl();

    @Override
    public void queryVCLoadDetail(String vehicleCode, final String requireId, final String deptCode) {
        addSubscription(mProcessModel.queryVCLoadDetail(vehicleCode, requireId, deptCode)
            .subscribe(new ResultSubscriber<QueryVCLoadedDetailResp>() {
                @Override
                public void _onSuccess(QueryVCLoadedDetailResp vcLoadedDetailResp) {
                    // Both callbacks return early when the view is null or its activity is
                    // finishing, and the cast means the view must be a BaseScanActivity. Otherwise
                    // the view gets the response with a null error, or a null response with the
                    // exception.
                    if(mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                   mView.queryVCLoadDetailResult(vcLoadedDetailResp, null);
                }

                @Override
                public void _onError(BaseException e) {
                    if(mView == null || ((BaseScanActivity)mView).isFinishing()) return;
                    mView.queryVCLoadDetailResult(null, e);
                }
            })
        );
    }
}
