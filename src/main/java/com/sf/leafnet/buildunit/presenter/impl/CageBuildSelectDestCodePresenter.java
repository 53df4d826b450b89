/*
 * Loads cold-cage destination rules from the model and hands them to the destination-selection
 * view. The raw reply is converted with Gson into ColdCageListBean. The view receives either a
 * non-empty rule list with a null error, or null with an exception. A missing bean or an empty
 * rule list counts as a failure and carries a localized message.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.ColdCageListBean;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildSelectDestCodeContract;
import com.sf.leafnet.buildunit.view.CageBuildSelectDestCodeActivity;

/**
 * 功能描述：选择笼车目的地Presenter层
 */
public class CageBuildSelectDestCodePresenter extends BasePresenter<CageBuildSelectDestCodeContract.View> implements CageBuildSelectDestCodeContract.Presenter {
    private final IBuildCageModel mBuildModel = new BuildCageImpl();

    @Override
    public void getCageDestInfo() {
        addSubscription(mBuildModel.getColdCageDest().subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object response) {
                // The view is cast to CageBuildSelectDestCodeActivity to read isFinishing, so
                // replies arriving after that screen closes are dropped.
                if (mView == null || ((CageBuildSelectDestCodeActivity) mView).isFinishing()) {
                    return;
                }
                ColdCageListBean bean = GsonUtil.obj2Bean(response, ColdCageListBean.class);
                if (bean == null || bean.getCageRuleList() == null || bean.getCageRuleList().isEmpty()) {
                    mView.onGetCageDestInfoResult(null, new BaseException("", UiUtils.getString(R.string.cage_build_cold_get_dest_fail)));
                } else {
                    mView.onGetCageDestInfoResult(bean.getCageRuleList(), null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((CageBuildSelectDestCodeActivity) mView).isFinishing()) {
                    return;
                }
                mView.onGetCageDestInfoResult(null, e);
            }
        }));
    }
}
