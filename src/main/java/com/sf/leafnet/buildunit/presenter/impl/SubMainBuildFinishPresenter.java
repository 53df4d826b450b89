/*
 * Fetches the print data for a sub-main bag by its bag number and hands it to the view. The view
 * gets a pair, with a null error on success and null data on failure. Callbacks are dropped if the
 * view is gone or its activity, cast to BaseActivity, is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.model.impl.SubMainBuildBagImpl;
import com.sf.leafnet.buildunit.model.intfc.ISubMainBuildBagModel;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainBuildFinishContract;

public class SubMainBuildFinishPresenter extends BasePresenter<SubMainBuildFinishContract.View> implements SubMainBuildFinishContract.Presenter {

    /**
     * Model instance created with the presenter and used only for the print query.
     */
    private ISubMainBuildBagModel mBuildBagModel = new SubMainBuildBagImpl();

    @Override
    public void getPrintRLS(String bagNo) {
        addSubscription(mBuildBagModel.onQueryWaybillRLS(bagNo).subscribe(new ResultSubscriber<SubMainUnitRLSBean>() {
            @Override
            public void _onSuccess(SubMainUnitRLSBean subMainUnitRLSBean) {
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                mView.getPrintRLSResult(null, subMainUnitRLSBean);
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                mView.getPrintRLSResult(e, null);
            }
        }));
    }
}
