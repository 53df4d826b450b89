/*
 * Loads the intra-city order group from SameCityShipmentImpl and hands it to the view as an
 * IntracityOrdersGroupBean. The subscription is registered through addSubscription. Both callbacks
 * skip delivery when mView is null, and every outcome goes through onLoadIntraCityGroupResult as
 * an exception/bean pair.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.IntracityOrdersGroupBean;
import com.sf.leafnet.handover.model.impl.SameCityShipmentImpl;
import com.sf.leafnet.handover.model.intfc.ISameCityShipmentModal;
import com.sf.leafnet.handover.presenter.intfc.SameCityShipmentGroupResultContract;

public class SameCityShipmentGroupResultPresenter extends BasePresenter<SameCityShipmentGroupResultContract.View> implements SameCityShipmentGroupResultContract.Presenter{

    /**
     * Model instance owned by this presenter and created with it.
     */
    private ISameCityShipmentModal modal = new SameCityShipmentImpl();

    @Override
    public void loadIntraCityGroup() {
        addSubscription(modal.loadIntraCityGroup().subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // A null payload is reported as (null, null) rather than as an error, so the
                    // view must treat a missing group and a successful load as separate cases.
                    if (data == null) {
                        mView.onLoadIntraCityGroupResult(null,null);
                    } else {
                        IntracityOrdersGroupBean bean = GsonUtil.obj2Bean(data, IntracityOrdersGroupBean.class);
                        mView.onLoadIntraCityGroupResult(null,bean);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.onLoadIntraCityGroupResult(e,null);
                }
            }
        }));
    }
}
