/*
 * Uploads a vehicle seal for a task. It builds a request from the user's department code and the
 * given task and seal codes, sends it through the seal model, and reports the outcome to the view
 * through a single callback.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.FPDSealVehicleRequestBean;
import com.sf.leafnet.handover.model.impl.MorningDispatchVehicleSealImpl;
import com.sf.leafnet.handover.model.intfc.IMorningDispatchVehicleSealModel;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchVehicleSealConstract;

public class MorningDispatchVehicleSealPresenter extends BasePresenter<MorningDispatchVehicleSealConstract.View> implements MorningDispatchVehicleSealConstract.Presenter {

    private IMorningDispatchVehicleSealModel mModel = new MorningDispatchVehicleSealImpl();
    @Override
    public void uploadVehicleSeal(String taskCode, final String sealCode) {
        FPDSealVehicleRequestBean bean = new FPDSealVehicleRequestBean();
        bean.setDeptCode(UserInfo.getDeptCode());
        bean.setTaskCode(taskCode);
        bean.setSealCode(sealCode);
        addSubscription(mModel.vehicleSealUpload(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                mView.onUploadVehicleSealResult(true,sealCode);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.onUploadVehicleSealResult(false, null);
            }
        }));
    }

}
