/*
 * Submits a waybill for third-party forwarding and looks up its door service. Both go through the
 * forward model as tracked subscriptions, and results reach the view without conversion.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DoorServiceResp;
import com.sf.basebiz.bean.ThirdPartExpress;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.model.modelIntfc.IOriginalForwardThridModel;
import com.sf.leafnet.model.modleImpl.OriginalForwardThridImpl;
import com.sf.leafnet.presenter.intfc.OriginalForwardThirdContract;

public class OriginalForwardThirdPresenter extends BasePresenter<OriginalForwardThirdContract.View> implements OriginalForwardThirdContract.Presenter {

    private IOriginalForwardThridModel mSendModel = new OriginalForwardThridImpl();

    @Override
    public void commit(String waybillNo, double lng, ThirdPartExpress express) {
        // Success and failure share one view callback, and exactly one of the exception and the
        // result is non-null.
        addSubscription(mSendModel.commit(waybillNo, lng, express)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object obj) {
                        mView.onCommitResult(null, obj);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onCommitResult(e, null);
                    }
                }));
    }

    @Override
    public void onQueryWaybill(final String waybillNo) {
        // Only a non-null response reaches a still-attached view, paired with the waybill number
        // it was queried for. Errors are left to ResultSubscriber's default handling.
        addSubscription(mSendModel.queryDoorService(waybillNo)
                .subscribe(new ResultSubscriber<DoorServiceResp>() {
                    @Override
                    public void _onSuccess(DoorServiceResp data) {
                        if (data!=null && mView!=null) {
                            mView.onQueryWaybillUrlResult(waybillNo,data);
                        }
                    }
                }));
    }
}
