/*
 * Fetches the waybill threshold through the model and reports it to the view through one callback.
 * The callback carries either the result or the exception, with the other argument null. Both
 * paths are skipped when the view is null or its activity is finishing. Unlike the grid list
 * presenter, this one does not toggle any busy state.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildWaybillThresholdRespBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSortSettingContract;

public class PrebuildSortSettingPresenter extends BasePresenter<PrebuildSortSettingContract.View> implements PrebuildSortSettingContract.Presenter {

    IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();

    @Override
    public void queryWaybillThreshold() {
        // addSubscription ties the request to the presenter so the base class can manage it.
        addSubscription(mPrebuildModel.queryWaybillThreshold().subscribe(new ResultSubscriber<PrebuildWaybillThresholdRespBean>() {

            @Override
            public void _onSuccess(PrebuildWaybillThresholdRespBean result) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) return;

                mView.onQueryWaybillThreshold(result, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) return;

                mView.onQueryWaybillThreshold(null, exception);
            }
        }));
    }

}
