/*
 * Queries receive records for an employee code and operation type through a model created on each
 * call. It reports the response, or the error, to the view while one is attached.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.RecieveRecordRespBean;
import com.sf.leafnet.model.impl.WeightingReceiveRecordModel;
import com.sf.leafnet.presenter.intfc.WeightingReceiveRecordConstract;

public class WeightingReceiveRecordPresenter extends BasePresenter<WeightingReceiveRecordConstract.View> implements WeightingReceiveRecordConstract.Presenter {

    @Override
    public void queryReveiveRecord(String empCode, String operationType) {
        // A new model is created for every query and is not kept between calls.
        WeightingReceiveRecordModel recieveRecordModel = new WeightingReceiveRecordModel();
        addSubscription(recieveRecordModel.queryReveiveRecord(empCode, operationType)
                .subscribe(new ResultSubscriber<RecieveRecordRespBean>() {
                    @Override
                    public void _onSuccess(RecieveRecordRespBean receiveRecordRespBean) {
                        if (null == mView) return;
                        // On success the employee code and operation type are echoed back with the
                        // response.
                        mView.onQueryReveiveRecordResult(empCode, operationType, receiveRecordRespBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs before the view check. The view then gets
                        // null for the employee code, type and response, so on failure it cannot
                        // tell from the callback which query failed.
                        super._onError(e);
                        if (null == mView) return;
                        mView.onQueryReveiveRecordResult(null, null, null, e);
                    }
                })
        );
    }

}
