/*
 * Presenter that asks a backend to bind a scanned package number to a waybill and reports the
 * outcome through a single view callback, onBindPackageResult. Two entry points take the same
 * inputs but send the request through different models, the waybill model or the AOI model. Both
 * handle results in the same way. Each request is subscribed asynchronously, and its result is
 * dropped when the view is gone or its activity is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildAoiImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildUnitContract;
import com.sf.scan.view.BaseScanActivity;

public class BuildUnitPresenter extends BasePresenter<BuildUnitContract.View> implements BuildUnitContract
        .Presenter {
    /**
     * Backend for onBindPackageNo; the aoi field below serves onBindPackageNoForAOI instead.
     */
    private IBuildAddWaybillModel waybillModel;
    private BuildAoiImpl aoi;
    
    {
        // The instance initializer runs before any constructor body, so both models exist before
        // the first bind call can reach them.
        waybillModel = new BuildAddWaybillImpl();
        aoi = new BuildAoiImpl();
    }
    
    @Override
    public void onBindPackageNo(String waybillNo, String packageNo) {
        // The subscription is handed to the base presenter through addSubscription rather than
        // being kept in this class.
        addSubscription(waybillModel.onBindPackageNo(waybillNo, packageNo)
                                    .subscribe(new ResultSubscriber<Boolean>() {
                                        @Override
                                        public void _onSuccess(Boolean result) {
                                            // Late results are discarded when no view is bound or
                                            // the activity is finishing; the cast requires the
                                            // bound view to be a BaseScanActivity.
                                            if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                                                return;
                                            }
                                            // A true result is reported as success with a null
                                            // error. False becomes a BaseException with an empty
                                            // code and the localized bind-failure text, so the
                                            // view sees every failure through the same error
                                            // argument.
                                            if (result) {
                                                mView.onBindPackageResult(packageNo, null);
                                            } else {
                                                mView.onBindPackageResult(packageNo, new BaseException("", UiUtils
                                                        .getString(R.string.bind_package_number_fail)));
                                            }
                                        }
                                        
                                        @Override
                                        public void _onError(BaseException baseException) {
                                            if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                                                return;
                                            }
                                            // Errors from the model reach the view unchanged,
                                            // keyed by the same package number.
                                            mView.onBindPackageResult(packageNo, baseException);
                                        }
                                    }));
    }
    
    @Override
    public void onBindPackageNoForAOI(String waybillNo, String packageNo) {
        // Same reporting as onBindPackageNo, only routed through the AOI model, so the view cannot
        // tell which path produced the result.
        addSubscription(aoi
                .bindPackageNo(waybillNo, packageNo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (result) {
                            mView.onBindPackageResult(packageNo, null);
                        } else {
                            mView.onBindPackageResult(packageNo, new BaseException("", UiUtils
                                    .getString(R.string.bind_package_number_fail)));
                        }
                    }
                    
                    @Override
                    public void _onError(BaseException baseException) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onBindPackageResult(packageNo, baseException);
                    }
                }));
    }
}
