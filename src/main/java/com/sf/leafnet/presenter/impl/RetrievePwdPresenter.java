/*
 * Drives password recovery in two requests through the retrieve-password model. The first asks for
 * a verification code for a mobile number, and the second submits the mobile number, that code and
 * the new password. Nothing here links the two calls; the caller supplies the code. Each result
 * string goes to the view unchanged.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.model.modelIntfc.IRetrievePwdModel;
import com.sf.leafnet.model.modleImpl.RetrievePwdModelImpl;
import com.sf.leafnet.presenter.intfc.RetrievePwdConstract;
import com.tencent.mars.xlog.Log;

public class RetrievePwdPresenter extends BasePresenter<RetrievePwdConstract.View> implements RetrievePwdConstract.Presenter {

    private final static String TAG = "RetrievePwdPresenter";

    private IRetrievePwdModel mIRetrievePwdModel = new RetrievePwdModelImpl();

    @Override
    public void getVerifyCode(String mobile) {
        addSubscription(mIRetrievePwdModel.getVerifyCode(mobile)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String s) {
                        // Success results are written to the xlog log at error level, with the tag
                        // repeated as a prefix.
                        Log.e(TAG, TAG + "onSuccess: result" + s);
                        mView.getVerityCodeSuccess(s);
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        // Base handling runs before the view gets the error message.
                        super._onError(exception);
                        mView.getVerityCodeFailure(exception.getErrMsg());
                    }
                }));
    }

    @Override
    public void submitChangs(String mobile, String smsCode, String accountPassword) {
        // The new password is sent as given, with no format check here.
        addSubscription(mIRetrievePwdModel.submitChanges(mobile, smsCode, accountPassword)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String s) {
                        Log.e(TAG, TAG + "onSuccess: result" + s);
                        mView.resetPwdSuccess(s);
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        super._onError(exception);
                        mView.resetPwdFailure(exception.getErrMsg());
                    }
                }));
    }
}
