/*
 * Fetches print data for a bag number through the model and passes it to the view as exception
 * first, data second. Both callbacks drop the result when the view is gone or its activity is
 * finishing.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildbag.bean.SubMainUnitRLSBean;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSuccessContract;

public class BuildBagSuccessPresenter extends BasePresenter<BuildBagSuccessContract.View> implements
        BuildBagSuccessContract.Presenter {
    private final IBuildBagModel waybillModel;

    public BuildBagSuccessPresenter() {
        this.waybillModel = new BuildBagImpl();
    }

    /**
     * The subscription is registered through addSubscription, like the other model-based calls.
     */
    @Override
    public void getPrintRLS(String bagNo) {
        addSubscription(waybillModel.onQueryWaybillRLS(bagNo)
                .subscribe(new ResultSubscriber<SubMainUnitRLSBean>() {
                    @Override
                    public void _onSuccess(SubMainUnitRLSBean resp) {
                        // The view must be a BaseActivity for this cast. The isFinishing check
                        // keeps results from reaching a screen that is closing.
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getPrintRLSResult(null, resp);

                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getPrintRLSResult(exception, null);
                    }
                }));
    }
}
