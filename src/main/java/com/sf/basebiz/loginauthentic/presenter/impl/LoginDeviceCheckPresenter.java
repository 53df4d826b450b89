/*
 * Presenter for the device check screen: it asks a CasLoginModelImpl for a check code and submits
 * the code the user enters. Each Observable result becomes a boolean success callback on the view,
 * with the BaseException on failure.
 */
package com.sf.basebiz.loginauthentic.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.loginauthentic.model.impl.CasLoginModelImpl;
import com.sf.basebiz.loginauthentic.model.intfc.ICasLoginModel;
import com.sf.basebiz.loginauthentic.presenter.intfc.ILoginDeviceCheckContract;
import com.sf.basebiz.net.exception.BaseException;

public class LoginDeviceCheckPresenter extends BasePresenter<ILoginDeviceCheckContract.View> implements ILoginDeviceCheckContract.Presenter {
    private ICasLoginModel model;

    public LoginDeviceCheckPresenter() {
        model = new CasLoginModelImpl();
    }

    @Override
    public void getCheckCode() {
        // Success carries no data to the view; only the fact that a code was issued is reported,
        // with a null exception.
        addSubscription(model.getCheckCode()
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String result) {
                        mView.onGetCheckCodeResult(true, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        mView.onGetCheckCodeResult(false, e);
                    }
                }));
    }

    @Override
    public void confirmCheckCode(String checkCode) {
        // On failure the exception goes straight to the view, without the super._onError call made
        // in getCheckCode.
        addSubscription(model.commitCheckCode(checkCode)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String data) {
                        mView.onConfirmCheckCodeResult(true,null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onConfirmCheckCodeResult(false,e);
                    }
                }));
    }


}
