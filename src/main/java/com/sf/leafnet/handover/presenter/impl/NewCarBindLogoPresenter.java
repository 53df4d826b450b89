/*
 * Sends a request to bind a destination code to a vehicle code and passes the result to the view.
 * The boolean from the model goes through unchanged with a null error. On failure the view gets
 * false with the exception and handles the error itself, since the base _onError is not called.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.presenter.intfc.NewCarBindLogoConstaract;

/**
 * description: NewCarBindLogoPresenter
 */
public class NewCarBindLogoPresenter extends BasePresenter<NewCarBindLogoConstaract.View>
        implements NewCarBindLogoConstaract.Presenter {

    private INewCarTaskModel taskModel = new NewCarTaskImpl();
    @Override
    public void onBindDestCodeVehicleCode(LoadSealTaskListResp fpdCarInfoBean) {
        // The whole task record from the caller is passed to the model as the request.
        addSubscription(taskModel.onBindDestCodeVehicleCode(fpdCarInfoBean).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean ok) {
                mView.onBindDestCodeVehicleCodeResult(ok,null);
            }

            @Override
            public void _onError(BaseException e) {
                // Here the exception is the only error report, since no super._onError call comes
                // first.
                mView.onBindDestCodeVehicleCodeResult(false,e);
            }
        }));
    }
}
