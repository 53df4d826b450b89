/*
 * Uploads a new address entry with contact name, phone, code, id and receive address through the
 * address-add model, then reports the outcome to the view.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.AddOutDeptAddrRespBean;
import com.sf.leafnet.model.impl.OutNetAddressAddImpl;
import com.sf.leafnet.model.intfc.IOutNetAddressAddModal;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.OutNetAddressAddContract;

public class OutNetAddressAddPresenter extends BasePresenter<OutNetAddressAddContract.View> implements OutNetAddressAddContract.Presenter {


    private IOutNetAddressAddModal outNetAddressAddModal = new OutNetAddressAddImpl();

    @Override
    public void uploadOutNetAddress(String contactName, String contactTel, String code, String id, String receiveAddr) {
        addSubscription(outNetAddressAddModal.outNetAddressAddReq(contactName,contactTel,code,id,receiveAddr).subscribe(new ResultSubscriber<AddOutDeptAddrRespBean>() {
            @Override
            public void _onSuccess(AddOutDeptAddrRespBean resultBean) {
                // Returning before cancelProgress keeps a detached view from being touched when
                // the reply comes late.
                if(mView == null)
                {
                    return;
                }

                mView.cancelProgress();

                // A null response becomes a failure carrying a BaseException with the localized
                // retry text, so the view handles it the same way as a server error.
                if(resultBean == null)
                {
                    mView.onRequestResult(false,null,new BaseException("", UiUtils.getString(R.string.old_net_wooden_commit_faile_please_retry)));
                }
                else{
                    mView.onRequestResult(true,resultBean,null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                // The error passes through unchanged after the progress indicator is dismissed,
                // and the bean argument is null in every failure call.
                if(mView == null)
                {
                    return;
                }
                mView.cancelProgress();
                mView.onRequestResult(false,null,exception);
            }
        }));
    }
}
