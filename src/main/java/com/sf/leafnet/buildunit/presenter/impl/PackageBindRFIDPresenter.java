/*
 * Binds one RFID to every package in an RFIDBindPackageNoBean and reports back through a single
 * view callback. A null argument means success, while a BaseException carries either the server
 * error or a local failure message. Every outcome is dropped once the view is gone or its activity
 * is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.presenter.intfc.PackageBindRFIDContract;
import com.sf.leafnet.buildunit.view.PackageBindRFIDActivity;

public class PackageBindRFIDPresenter extends BasePresenter<PackageBindRFIDContract.View> implements PackageBindRFIDContract.Presenter {
    /**
     * Model created with the presenter; every bind request goes through it.
     */
    final IBuildAddWaybillModel model = new BuildAddWaybillImpl();

    @Override
    public void bindRFIDToPackage(RFIDBindPackageNoBean rfidBindBean) {
        addSubscription(model.onBindByRFIDForAllPackage(rfidBindBean)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean bean) {
                        // The view must be a PackageBindRFIDActivity, because it is cast here to
                        // check isFinishing before any callback.
                        if (mView == null || ((PackageBindRFIDActivity) mView).isFinishing()) {
                            return;
                        }

                        // A false reply is a completed call that refused the bind, so it becomes a
                        // BaseException with an empty code and the localized failure text.
                        if (bean) {
                            mView.bindRFIDToPackageResult(null);
                        } else {
                            mView.bindRFIDToPackageResult(new BaseException("", UiUtils.getString(R.string.rfid_build_package_bind_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null || ((PackageBindRFIDActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.bindRFIDToPackageResult(exp);
                    }
                })
        );
    }
}
