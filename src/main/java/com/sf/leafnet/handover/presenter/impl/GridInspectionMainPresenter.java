/*
 * Loads the grid list for an organization and an employee, showing progress while the request runs
 * and passing the list to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.model.impl.GridInspectionImpl;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionMainConstact;

import java.util.List;

public class GridInspectionMainPresenter extends BasePresenter<GridInspectionMainConstact.View> implements GridInspectionMainConstact.Presenter {
    private IGridInspectionModel mGridImpl=new GridInspectionImpl();

    @Override
    public void getGridList(String orgCode, String empCode) {
        // Progress is shown before subscribing; both callbacks hide it if the view is still
        // attached.
        mView.showProgress(R.string.vehicle_requesting);
        addSubscription(mGridImpl.getGridList(orgCode,empCode,2,null)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object data) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        // The data is cast to a raw List without checking element types, so the
                        // view must match what the model returns.
                        mView.getGridListResult((List) data);

                    }
                    @Override
                    public void onError(Throwable e) {
                        // The toast is shown before the view check, so the error message appears
                        // even after the view has detached.
                        ToastUtil.showToast(e.getMessage());
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                    }
                }));
    }
}
