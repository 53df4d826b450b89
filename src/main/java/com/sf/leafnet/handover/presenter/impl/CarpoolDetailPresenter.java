/*
 * Presenter for the carpool detail screen, forwarding four requests (solution detail, route track,
 * feedback and cancellation) to the carpool detail model and routing each result to a matching
 * success or failure method on the view. Every callback first checks that the view is set and its
 * BaseActivity is not finishing, dropping results that arrive after the screen closes, and each
 * subscription is registered with addSubscription.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.CarPoolDetail;
import com.sf.leafnet.handover.model.impl.CarPoolDetailImpl;
import com.sf.leafnet.handover.model.intfc.ICarPoolDetailModel;
import com.sf.leafnet.handover.presenter.intfc.CarpoolDetailConstract;

import java.util.List;

public class CarpoolDetailPresenter extends BasePresenter<CarpoolDetailConstract.View> implements CarpoolDetailConstract.Presenter {
    /**
     * The same model type the report presenter uses, created in the constructor as one instance
     * per presenter.
     */
    private final ICarPoolDetailModel mModel;

    public CarpoolDetailPresenter(){
        mModel = new CarPoolDetailImpl();
    }
    @Override
    public void getCarPoolSoultionDetail(String carPoolId) {
        addSubscription(mModel.getCarPoolSoultionDetail(carPoolId).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object carPoolDetail) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                // The model's untyped value is cast to CarPoolDetail; any other type throws
                // ClassCastException.
                mView.onGetCarPoolSolutionDetailSucc((CarPoolDetail) carPoolDetail);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                // Here the model's own exception reaches the view unchanged.
                mView.onGetCarPoolSolutionDetailFail(e);
            }
        }));
    }

    @Override
    public void queryCarPoolLocus(String carPoolId) {
        addSubscription(mModel.queryCarPoolLocus(carPoolId).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object carPoolLocusBeanList) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                // Passed on as a raw List, so element types are not checked here.
                mView.onQueryCarPoolLocusSucc((List)carPoolLocusBeanList);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.onQueryCarPoolLocusFail(e);
            }
        }));
    }

    @Override
    public void feedbackInfo(String carPoolId, String remark) {
        addSubscription(mModel.feedbackInfo(carPoolId, remark).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object carPoolLocusBeanList) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                // The feedback success value must be a Boolean for this cast.
                mView.onFeedbackSucc((Boolean)carPoolLocusBeanList);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.onFeedbackFail(e);
            }
        }));
    }

    @Override
    public void cancelCarPool(String carPoolId) {
        addSubscription(mModel.cancelCarPool(carPoolId).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object mapData) {
                if(mView == null || ((BaseActivity) mView).isFinishing()){
                    return;
                }
                // The same Boolean contract as the report presenter's cancel, with the model error
                // passed through unchanged on failure.
                mView.onCancelCarPoolSucc((Boolean)mapData);
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseActivity) mView).isFinishing()){
                    return;
                }
                mView.onCancelCarPoolFail(e);
            }
        }));
    }
}
