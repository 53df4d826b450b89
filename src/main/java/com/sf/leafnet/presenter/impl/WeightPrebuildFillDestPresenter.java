/*
 * Presenter that sends bag-binding and bag-lookup requests from its view to a weight-prebuild
 * model and reports each outcome back to the view. Each request subscribes to the model's
 * observable, registers it with addSubscription, and sends either the result or the error to a
 * single view callback, with nulls in the arguments that don't apply.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.model.impl.WeightPrebuildBaseImpl;
import com.sf.leafnet.model.intfc.IWeightPrebuildBaseModel;
import com.sf.leafnet.presenter.intfc.WeightPrebuildFillDestContract;

public class WeightPrebuildFillDestPresenter extends BasePresenter<WeightPrebuildFillDestContract.View> implements WeightPrebuildFillDestContract.Presenter {

    /**
     * One model instance serves both requests for as long as this presenter lives.
     */
    private final IWeightPrebuildBaseModel mPrebuildModel=new WeightPrebuildBaseImpl();

    /**
     * 绑定袋号
     */
    @Override
    public void bindBagNo(WeightPreBuildBagBean bagBean) {
        addSubscription(mPrebuildModel.bindBagNo(bagBean).subscribe(new ResultSubscriber<WeightPreBuildAddToBagRespBean>() {
            @Override
            public void _onSuccess(WeightPreBuildAddToBagRespBean bean) {
                // When no view is attached, the result is dropped.
                if (mView == null) {
                    return;
                }
                // The request bean goes back with the response so the view can match them; on
                // error both are null and only the exception is set.
                mView.onBindBagNoResult(bean, bagBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onBindBagNoResult(null, null, e);
            }
        }));
    }

    @Override
    public void getBagInfo(String bagNo, String startTime, String endTime, long timeOffset) {
        // Only the bag number and the time window with its offset are sent; the other two lookup
        // arguments are left null here.
        addSubscription(mPrebuildModel.getBagInfo(bagNo,null,null,startTime,endTime,timeOffset).subscribe(new ResultSubscriber<WeightPreBuildBagBean>() {
            @Override
            public void _onSuccess(WeightPreBuildBagBean bagBean) {
                if (mView == null) {
                    return;
                }
                // The queried bag number is echoed back with the result.
                mView.onGetBagInfoResult(bagNo, bagBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onGetBagInfoResult(null, null, e);
            }
        }));
    }
}
