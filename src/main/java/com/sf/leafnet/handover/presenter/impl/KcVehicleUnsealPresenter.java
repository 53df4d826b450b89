/*
 * Uploads an unseal request for a transport, with the logged-in employee as sponsor, and reports
 * back through one view callback for both outcomes.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.KcUploadUnsealBean;
import com.sf.leafnet.handover.model.impl.KcHandoverModelImpl;
import com.sf.leafnet.handover.model.intfc.IKcHandoverModel;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleUnsealContract;

public class KcVehicleUnsealPresenter extends BasePresenter<KcVehicleUnsealContract.View> implements KcVehicleUnsealContract.Presenter {
    IKcHandoverModel model=new KcHandoverModelImpl();
    @Override
    public void uploadUnsealData(String transportId, String sealCode) {
        // Only the seal code, transport id and sponsor are sent; no container codes or node code
        // are included.
        KcUploadUnsealBean bean=new KcUploadUnsealBean();
        bean.setSealCode(sealCode);
        bean.setTransportId(transportId);
        bean.setSponsorNo(UserInfo.getEmpCode());
        addSubscription(model.uploadUnsealData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    // The seal code is passed back on success and on failure alike, and a null
                    // exception marks success.
                    mView.onUploadUnsealDataResult(sealCode,null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    // Unlike the seal presenter, this passes the original exception on unchanged.
                    mView.onUploadUnsealDataResult(sealCode,ex);
                }
            }
        }));
    }
}
