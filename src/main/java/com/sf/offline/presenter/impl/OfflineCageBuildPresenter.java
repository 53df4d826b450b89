/*
 * Packaging marking presenter that forwards a single bean, or a list to cache, to a CageBuildImpl
 * model together with the cage and ftl codes. Both calls subscribe with empty callbacks, so
 * neither success nor failure reaches the view. Neither subscription goes through addSubscription.
 */
package com.sf.offline.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIView;
import com.sf.offline.model.impl.CageBuildImpl;
import com.sf.offline.model.intfc.ICageBuildModel;
import com.sf.offline.presenter.intfc.OfflineCageBuildContract;
import com.sf.offline.utils.OfflineCageBuildBean;

import java.util.List;

/**
 * 运单打标
 */

public class OfflineCageBuildPresenter extends BasePresenter<MvpIView> implements OfflineCageBuildContract.Presenter {

    /**
     * Holds the CageBuildImpl created in the constructor.
     */
    private ICageBuildModel warehouseModel;

    public OfflineCageBuildPresenter() {
        warehouseModel = new CageBuildImpl();
    }

    @Override
    public void onCageBuild(OfflineCageBuildBean offlineCageBuildBean, String cagaCoode, String ftlCode) {
        // Passes the bean and both codes through unchanged, and the outcome is dropped.
        warehouseModel.onCageBuild(offlineCageBuildBean, cagaCoode, ftlCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                    }

                    @Override
                    public void _onError(BaseException e) {

                    }
                });

    }

    @Override
    public void onCache(List<OfflineCageBuildBean> list, String cagaCoode, String ftlCode) {
        // Same pattern for a list: the model result and any error are both dropped.
        warehouseModel.onCache(list, cagaCoode, ftlCode)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {

                    }

                    @Override
                    public void _onError(BaseException e) {

                    }
                });
    }


}
