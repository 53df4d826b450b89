/*
 * Loads the container list of an advance-load task and hands it to the view. The presenter asks
 * its model for containers by requirement id and delivery employee code, then reports the outcome
 * through a single view callback.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadContainerListContract;

import java.util.List;

public class AdvanceLoadContainerListPresenter extends BasePresenter<AdvanceLoadContainerListContract.View> implements AdvanceLoadContainerListContract.Presenter {

    private IAdvanceLoadTaskProcessModel mAdvanceLoadModel = new AdvanceLoadTaskProcessImpl();

    @Override
    public void getAdvanceLoadList(String requireId, String deliverEmpCode) {
        // The request is registered with addSubscription from the base presenter rather than being
        // left as a bare subscription.
        addSubscription(mAdvanceLoadModel.queryContainerList(requireId, deliverEmpCode)
            .subscribe(new ResultSubscriber<List<VContainerInfo>>() {
                @Override
                public void _onSuccess(List<VContainerInfo> containerInfos) {
                    // One view callback serves both outcomes: on success the error argument is
                    // null, and on failure the list is null and the exception is passed instead.
                    mView.getAdvanceLoadListResult(containerInfos, null);
                }

                @Override
                public void _onError(BaseException e) {
                    super._onError(e);
                    mView.getAdvanceLoadListResult(null, e);
                }
            })
        );
    }

}
