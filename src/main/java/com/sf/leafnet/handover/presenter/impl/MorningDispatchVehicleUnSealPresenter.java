/*
 * Uploads a vehicle unseal record for one task and seal, and reports the outcome to the view. The
 * request carries the user's department code with the given task and seal codes. The view gets
 * back the same seal code in both outcomes, so it can tell which seal the result is for.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.FPDSealVehicleRequestBean;
import com.sf.leafnet.handover.model.impl.MorningDispatchVehicleSealImpl;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchVehicleSealModel;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchVehicleUnSealConstract;

/**
 * description: MorningDispatchVehicleUnSealPresenter
 */
public class MorningDispatchVehicleUnSealPresenter extends BasePresenter<MorningDispatchVehicleUnSealConstract.View>
        implements MorningDispatchVehicleUnSealConstract.Presenter {

    /**
     * Model that sends the unseal request; it is created with the presenter and shared by every
     * upload call.
     */
    private IMorningDispatchVehicleSealModel mModel = new MorningDispatchVehicleSealImpl();

    @Override
    public void uploadVehicleUnSeal(String taskCode, String sealCode) {
        FPDSealVehicleRequestBean fPDSealVehicleRequestBean = new FPDSealVehicleRequestBean();
        fPDSealVehicleRequestBean.setDeptCode(UserInfo.getDeptCode());
        fPDSealVehicleRequestBean.setTaskCode(taskCode);
        fPDSealVehicleRequestBean.setSealCode(sealCode);
        // The subscription goes to the base presenter's addSubscription, and the callbacks below
        // run only once the model's stream finishes.
        addSubscription(mModel.vehicleUnSealUpload(fPDSealVehicleRequestBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object responseBody) {
                mView.onUploadUnSealResult(true, sealCode);
            }

            @Override
            public void _onError(BaseException e) {
                // The base error handling runs first, and only then is the view told the upload
                // failed.
                super._onError(e);
                mView.onUploadUnSealResult(false, sealCode);
            }
        }));
    }

}
