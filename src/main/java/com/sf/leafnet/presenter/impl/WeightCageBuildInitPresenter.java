/*
 * Looks up or creates a cage for the cage-building start screen. The lookup picks the view
 * callback from two things: whether a reply came back, and whether WayBillUtils.isCageID accepts
 * the scanned code. Creation reports the new cage or an error through one callback, and an empty
 * reply becomes the localized create-error. Every callback returns early when the view has been
 * detached.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.model.impl.WeightCageBuildImpl;
import com.sf.leafnet.model.intfc.IWeightCageBuildModel;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.WeightCageBuildInitContract;

/**
 * 称重笼车组包初始化
 */

public class WeightCageBuildInitPresenter extends BasePresenter<WeightCageBuildInitContract.View> implements WeightCageBuildInitContract.Presenter {

    private final IWeightCageBuildModel cageBuildModel = new WeightCageBuildImpl();

    @Override
    public void onQueryCageInfoByExpress(final String expressNo) {
        addSubscription(cageBuildModel.queryCageInfo(expressNo).subscribe(new ResultSubscriber<BigCustomerCageBean>() {
            @Override
            public void _onSuccess(BigCustomerCageBean info) {
                if (mView == null) return;
                //查询逻辑处理
                if (info != null) {
                    if (WayBillUtils.isCageID(expressNo)) {
                        mView.onQueryCageInfoResultWithCageID(expressNo, info, null);
                    } else {
                        mView.onQueryCageInfoResultWithExpressNo(expressNo, info, null);
                    }
                } else {
                    if (WayBillUtils.isCageID(expressNo)) {
                        mView.onQueryCageInfoResultWithCageID(expressNo, null, null);
                    } else {
                        mView.onQueryCageInfoFail(expressNo, new BaseException("", UiUtils.getString(R.string.weight_cage_query_error)));
                    }
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) return;
                mView.onQueryCageInfoFail(expressNo, ex);
            }
        }));
    }

    @Override
    public void onCreateTempCage(String expressNo, int cageType) {
        addSubscription(cageBuildModel.createTempCage(expressNo, cageType).subscribe(new ResultSubscriber<BigCustomerCageBean>() {
            @Override
            public void _onSuccess(BigCustomerCageBean info) {
                if (mView == null) return;
                if (info != null) {
                    mView.onCreateTempCageResult(info, null);
                } else {
                    mView.onCreateTempCageResult(null, new BaseException("", UiUtils.getString(R.string.weight_cage_create_error)));
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) return;
                mView.onCreateTempCageResult(null, ex);
            }
        }));
    }

}
