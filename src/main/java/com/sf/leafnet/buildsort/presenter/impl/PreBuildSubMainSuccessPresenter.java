/*
 * Fetches RLS data for one waybill from an InterceptWaybillImpl model and reports the outcome
 * through a single view callback. getPrintRLS subscribes to the model's observable, and both the
 * success and error branches call getPrintRLSResult. The caller's couldPrint flag passes through
 * untouched, so the view decides what happens with printing.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildSubMainSuccessContract;

/**
 * @packageName : com.sf.leafnet.buildsort.presenter.impl
 */
public class PreBuildSubMainSuccessPresenter extends BasePresenter<PreBuildSubMainSuccessContract.View> implements PreBuildSubMainSuccessContract.Presenter{

    /**
     * Each presenter builds its own model when it is constructed; the model is not passed in from
     * outside.
     */
    private IInterceptWaybillModel interceptWaybillModel = new InterceptWaybillImpl();


    @Override
    public void getPrintRLS(String waybillNo,boolean couldPrint) {
        // The subscription is handed to the inherited addSubscription, so this class keeps no
        // handle to it.
        addSubscription(interceptWaybillModel.onQueryWaybillRLS(waybillNo)
                .subscribe(new ResultSubscriber<SubMainUnitRLSBean>() {
                    @Override
                    public void _onSuccess(SubMainUnitRLSBean subMainUnitRLSBean) {
                        // Results are dropped when the view is null or its activity is finishing.
                        // The cast requires the view to be a BaseActivity, or it throws
                        // ClassCastException.
                        if (mView != null && !((BaseActivity)mView).isFinishing()){
                            // On success the exception argument is null.
                            mView.getPrintRLSResult(null,subMainUnitRLSBean,couldPrint);
                        }
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView != null && !((BaseActivity)mView).isFinishing()){
                            // On error the bean argument is null, so the view must check the
                            // exception before reading the bean.
                            mView.getPrintRLSResult(baseException,null,couldPrint);
                        }
                    }
                }));
    }
}
