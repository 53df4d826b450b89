/*
 * Binds a package number to a bag through the model and reports the outcome to the view, keyed by
 * that package number. A false reply is turned into a local error. Both callbacks are skipped when
 * the view is gone or its activity is finishing.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildUnitContract;
import com.sf.scan.view.BaseScanActivity;

public class BuildUnitPresenter extends BasePresenter<BuildUnitContract.View> implements BuildUnitContract.Presenter {
    private final IBuildBagModel waybillModel;

    public BuildUnitPresenter() {
        this.waybillModel = new BuildBagImpl();
    }

    @Override
    public void onBindPackageNo(String bagNo, String packageNo) {
        addSubscription(waybillModel.onBindPackageNo(bagNo, packageNo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean resp) {
                        // The view must be a BaseScanActivity for this cast; isFinishing stops
                        // results from reaching a screen that is closing.
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A false reply becomes an exception with the bind_package_number_fail
                        // text, so the view only has to check the exception.
                        if (resp) {
                            mView.onBindPackageResult(packageNo, null);
                        } else {
                            mView.onBindPackageResult(packageNo, new BaseException("",
                                    UiUtils.getString(R.string.bind_package_number_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Errors from the model are passed on unchanged, keyed by the same package
                        // number.
                        mView.onBindPackageResult(packageNo, exception);
                    }
                }));
    }
}
