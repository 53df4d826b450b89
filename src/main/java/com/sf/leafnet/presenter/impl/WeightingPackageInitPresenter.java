/*
 * Presenter for the bag-start screen, built on two models: one fetches build-bag info for a
 * package number, the other creates a temporary bag. Both subscriptions are registered through
 * addSubscription. Each reports to the view only while mView is attached, passing null for
 * whichever of data or error is absent.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.model.impl.WeightingBuildPkgModel;
import com.sf.leafnet.model.impl.WeightingPackageInitImpl;
import com.sf.leafnet.model.intfc.IWeightingBuildPkgModel;
import com.sf.leafnet.model.intfc.IWeightingPackageInitModel;
import com.sf.leafnet.presenter.intfc.WeightingPackageInitContract;

public class WeightingPackageInitPresenter extends BasePresenter<WeightingPackageInitContract.View> implements WeightingPackageInitContract.Presenter {

    /**
     * Source of the build-bag info lookup.
     */
    private final IWeightingPackageInitModel weightingModel = new WeightingPackageInitImpl();
    /**
     * Source of temporary bag creation.
     */
    private final IWeightingBuildPkgModel weightingBuildPkgModel = new WeightingBuildPkgModel();

    @Override
    public void getBuildBagInfo(String packageNo) {
        addSubscription(weightingModel.onGetBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (null == mView) return;
                        // The success path always reports the flag as true.
                        mView.onGetBuildBagInfoResult(packageNo, buildBagInfo, true, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) return;
                        boolean isRcb;//能否操作入对象
                        // The flag comes from the error code. A blank code gives true; a numeric
                        // code below -1000 gives false, and any other number gives true. For
                        // example, "-1001" yields false, while "-1000" or "500" yield true.
                        if (!StringUtil.isNotBlank(e.getErrCode())) {
                            isRcb = true;
                        } else {
                            int errCodeNumber = Integer.parseInt(e.getErrCode());
                            if (errCodeNumber < -1000) {
                                isRcb = false;
                            } else {
                                isRcb = true;
                            }
                        }
                        // The package number is echoed even on error, so the view can tie the
                        // failure to its request.
                        mView.onGetBuildBagInfoResult(packageNo, null, isRcb, e);
                    }
                })
        );
    }

    @Override
    public void createTempBag(String packageNo, String fromPage) {
        addSubscription(weightingBuildPkgModel.createTempBag(packageNo, fromPage)
                .subscribe(new ResultSubscriber<WeightBagInfoBean>() {
                    @Override
                    public void _onSuccess(WeightBagInfoBean weightBagInfoBean) {
                        if (null == mView) return;
                        mView.onCreateTempBagResult(weightBagInfoBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) return;
                        // On failure the view receives null bag info with the exception.
                        mView.onCreateTempBagResult(null, e);
                    }
                })
        );
    }
}
