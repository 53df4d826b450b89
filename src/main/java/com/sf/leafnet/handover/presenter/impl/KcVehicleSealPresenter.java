/*
 * Uploads a seal code for a transport and its container codes, adds the logged-in organisation and
 * employee codes from UserInfo, and reports the result to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.KcUploadSealBean;
import com.sf.leafnet.handover.model.impl.KcHandoverModelImpl;
import com.sf.leafnet.handover.model.intfc.IKcHandoverModel;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleSealContract;

import java.util.List;

public class KcVehicleSealPresenter extends BasePresenter<KcVehicleSealContract.View> implements KcVehicleSealContract.Presenter {

    private IKcHandoverModel model=new KcHandoverModelImpl();
    @Override
    public void uploadSealData(String transportId, String sealCode, List<String> containerCodes) {
        KcUploadSealBean bean=new KcUploadSealBean();
        bean.setTransportId(transportId);
        bean.setSealCode(sealCode);
        bean.setContainerCodeList(containerCodes);
        bean.setNodeCode(UserInfo.getOrgCode());
        bean.setSponsorNo(UserInfo.getEmpCode());
        addSubscription(model.uploadSealData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    // On success the view gets back the seal code that was sent.
                    mView.onUploadSealDataResult(sealCode,null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    // On failure the seal code is null. The view receives a new BaseException
                    // built from only the original's error code, after the base handler has seen
                    // the original.
                    mView.onUploadSealDataResult(null,new BaseException(ex.getErrCode()));
                }
            }
        }));
    }
}
