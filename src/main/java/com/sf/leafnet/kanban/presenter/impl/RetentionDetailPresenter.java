/*
 * Fetches one page of retention details per call and passes either the list bean or an error
 * message to the view. Paging is left entirely to the caller's pageNo and pageSize. Unlike the
 * board presenters, it subscribes to the model without composing a scheduler transformer.
 */
package com.sf.leafnet.kanban.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.kanban.bean.RetentionDetailListBean;
import com.sf.leafnet.kanban.model.modelImpl.RetentionDetailImpl;
import com.sf.leafnet.kanban.model.modelIntfc.IRetentionDetailModel;
import com.sf.leafnet.kanban.presenter.intfc.RetentionDetailConstract;

import rx.Subscription;

public class RetentionDetailPresenter extends BasePresenter<RetentionDetailConstract.View> implements RetentionDetailConstract.Presenter {
    private IRetentionDetailModel model = new RetentionDetailImpl();

    /**
     * specialType is passed to the model as its detainCategory argument.
     */
    @Override
    public void getRetentionDetail(int pageNo, int pageSize, String deptCode,
                                   String empCode, String specialType) {
        Subscription subscription = model.getRetentionDetail(pageNo,pageSize,deptCode,empCode,specialType)
                .subscribe(new ResultSubscriber<RetentionDetailListBean>() {
                    @Override
                    public void _onSuccess(RetentionDetailListBean bean) {
                        mView.onGetRetentionDetailSuccess(bean);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        // The base subscriber's error handling runs first. The view then receives
                        // the error message, or an empty string if the exception is null.
                        super._onError(t);
                        mView.onGetRetentionDetailFail(t != null ? t.getErrMsg() : "");
                    }
                });
        addSubscription(subscription);
    }
}
