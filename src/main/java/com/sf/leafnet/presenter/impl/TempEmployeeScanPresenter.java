/*
 * Presenter for registering a temporary employee by scan. It checks that a scanned QR code is
 * non-empty. It then sends the employee's name, mobile, ID number and QR code info to the model,
 * and reports success or the error message to the view.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.model.modelIntfc.ITempEmployeeScanModel;
import com.sf.leafnet.model.modleImpl.TempEmployeeScanModelImpl;
import com.sf.leafnet.presenter.intfc.TempEmployeeScanConstract;

public class TempEmployeeScanPresenter extends BasePresenter<TempEmployeeScanConstract.View> implements TempEmployeeScanConstract.Presenter{


    private static final String TAG = TempEmployeeScanPresenter.class.getSimpleName();
    private ITempEmployeeScanModel model;

    public TempEmployeeScanPresenter() {
        this.model = new TempEmployeeScanModelImpl();
    }

    @Override
    public void checkQrcodeInfo(String qrcode) {
        // TextUtils.isEmpty treats null and "" alike as an error; any other content passes
        // unchanged to the view.
        if (TextUtils.isEmpty(qrcode)) {
            mView.checkQrcodeInfoError();
        } else {
            mView.checkQrcodeInfoSuccess(qrcode);
        }
    }

    @Override
    public void addTempUserInfo(String username, String mobile, String idNumber, QRCodeInfo qrCodeInfo) {
        addSubscription(
                model.addTempUserInfo(username,mobile,idNumber,qrCodeInfo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        mView.addTempUserInfoSuccess();
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The view gets the message before the base error handling runs, and e
                        // must be non-null here because its message is read directly.
                        mView.addTempUserInfoFailure(e.getErrMsg());
                        super._onError(e);
                    }
                })
        );
    }
}
