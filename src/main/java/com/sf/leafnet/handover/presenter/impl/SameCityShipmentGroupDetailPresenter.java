/*
 * Fetches the shipment group tied to a waybill through SameCityShipmentImpl and reports it to the
 * attached view. The model's observable is subscribed with a ResultSubscriber and handed to
 * addSubscription. Each callback first checks mView, so nothing is delivered when no view is
 * attached. Every outcome reaches the view through onLoadGroupByWaybillResult as an exception/bean
 * pair.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.QueryIntraCityShipmentGroupBean;
import com.sf.leafnet.handover.model.impl.SameCityShipmentImpl;
import com.sf.leafnet.handover.model.intfc.ISameCityShipmentModal;
import com.sf.leafnet.handover.presenter.intfc.SameCityShipmentGroupDetailContract;

public class SameCityShipmentGroupDetailPresenter extends BasePresenter<SameCityShipmentGroupDetailContract.View> implements SameCityShipmentGroupDetailContract.Presenter{

    /**
     * Model instance created together with the presenter; it serves the single request this
     * presenter makes.
     */
    private ISameCityShipmentModal modal = new SameCityShipmentImpl();

    @Override
    public void loadGroupByWaybill(String uuid) {
        addSubscription(modal.loadGroupByWaybill(uuid).subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // An empty payload is not treated as an error here: the view gets null for
                    // both the exception and the bean, so it has to handle that case itself.
                    if (data == null) {
                        mView.onLoadGroupByWaybillResult(null,null);
                    } else {
                        QueryIntraCityShipmentGroupBean bean = GsonUtil.obj2Bean(data, QueryIntraCityShipmentGroupBean.class);
                        mView.onLoadGroupByWaybillResult(null,bean);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.onLoadGroupByWaybillResult(e,null);
                }
            }
        }));
    }
}
