/*
 * Queries loaded-goods detail for a require id, task codes and vehicle number through the OMCS
 * task model and forwards the result or error to the view. Delivery happens only while the view is
 * non-null and its activity is not finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSLoadVehicleDetailContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

public class OMCSLoadVehicleDetailPresenter extends
        BasePresenter<OMCSLoadVehicleDetailContract.View> implements OMCSLoadVehicleDetailContract.Presenter {
    private IOMCSTaskModel mTaskModel;

    public OMCSLoadVehicleDetailPresenter() {
        mTaskModel = new OMCSTaskModelImpl();
    }

    @Override
    public void queryLoadDetail(String requireId, List<String> taskCodes, String vehicleNo) {
        addSubscription(mTaskModel.queryLoadDetail(requireId,taskCodes,vehicleNo)
                .subscribe(new ResultSubscriber<QueryLoadedDetailResp>() {
                    @Override
                    public void _onSuccess(QueryLoadedDetailResp result) {
                        // The view must be a BaseScanActivity for this cast; otherwise the
                        // callback throws ClassCastException.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing())
                            mView.queryLoadDetailResult(result,null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // On error the view gets a null result together with the exception.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing())
                            mView.queryLoadDetailResult(null, e);
                    }
                }));
    }
}
