/*
 * Loads the carpool list for a branch-line requirement id and reports success or failure to the
 * view through separate callbacks. Both callbacks are dropped when the view is null or its
 * activity is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.CarPoolListHttpBean;
import com.sf.leafnet.handover.model.impl.CarPoolListImpl;
import com.sf.leafnet.handover.model.intfc.ICarPoolListModel;
import com.sf.leafnet.handover.presenter.intfc.BranchLineCarpoolConstract;

public class BranchLineCarpoolPresenter extends BasePresenter<BranchLineCarpoolConstract.View> implements BranchLineCarpoolConstract.Presenter {

    private ICarPoolListModel mModel = new CarPoolListImpl();

    @Override
    public void getCarPoolList(String requireId) {
        addSubscription(mModel.getCarPoolList(requireId)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object res) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) return;
                        // The model emits an untyped object, which is cast here to
                        // CarPoolListHttpBean, so the model must emit that type. A null reply is
                        // passed to the view as null.
                        mView.onGetCarPoolListSucc((CarPoolListHttpBean) res);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity)mView).isFinishing()) return;
                        mView.onGetCarPoolListFail(e);
                    }
                })
        );
    }
}
