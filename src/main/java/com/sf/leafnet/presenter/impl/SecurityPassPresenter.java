/*
 * Uploads a safety check request through the safety check model and passes either the result
 * string or the failure text to the view.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.bean.SafetyCheckRequestBean;
import com.sf.leafnet.model.impl.SafetyCheckImpl;
import com.sf.leafnet.model.intfc.SaftyCheckMoudle;
import com.sf.leafnet.presenter.intfc.SecurityPassConstract;

public class SecurityPassPresenter extends BasePresenter<SecurityPassConstract.View> implements SecurityPassConstract.Presenter {

    SaftyCheckMoudle safetyCheck = new SafetyCheckImpl();

    @Override
    public void uploadSecurityCheck(SafetyCheckRequestBean requestBean) {

        addSubscription(safetyCheck.requestSaftyCheck(requestBean).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String result) {
                mView.uploadWaybillResult(result);
            }

            // Overriding onError rather than _onError catches every Throwable. The view gets its
            // toString text before base handling runs.
            @Override
            public void onError(Throwable e) {
                mView.uploadWaybillResultFailed(e.toString());
                super.onError(e);
            }
        }));
    }
}
