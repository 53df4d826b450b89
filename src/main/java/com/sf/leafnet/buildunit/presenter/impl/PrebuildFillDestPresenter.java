/*
 * Binds a bag number for the prebuild fill-destination screen. The bag bean is converted by
 * PrebuildUnitUtils into a build request and sent through the model. The outcome goes back to the
 * view together with the same bag bean, with a null error on success.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildFillDestContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;

public class PrebuildFillDestPresenter extends BasePresenter<PrebuildFillDestContract.View>
        implements PrebuildFillDestContract.Presenter {
    /**
     * Model created with the presenter and used for the bind.
     */
    IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();
    @Override
    public void bindBagNo(PrebuildBagBean bagBean) {
        addSubscription(mPrebuildModel.bindBagNo(PrebuildUnitUtils.tranToBuildBagReqBean(bagBean))
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // Only a missing view drops the result; no busy flag is raised or cleared
                        // here.
                        if(mView == null){return;}
                        mView.onBindBagNoResult(bagBean,null);
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if(mView == null){return;}
                        mView.onBindBagNoResult(bagBean,exp);
                    }
                })
        );
    }
}
