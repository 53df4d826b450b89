/*
 * Sends two temporary-bag requests from a grid inspection screen to the model and reports each
 * outcome to the view: removing a waybill from a bag, and loading a bag's detail. Each
 * subscription is registered through addSubscription, and every callback checks that the view is
 * still attached.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.model.impl.GridInspectionImpl;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionGridDetailConstact;

public class GridInspectionGridDetailPresenter extends BasePresenter<GridInspectionGridDetailConstact.View> implements GridInspectionGridDetailConstact.Presenter {
    private IGridInspectionModel mGridImpl=new GridInspectionImpl();

    @Override
    public void delWaybillFromTempBag(String waybillNo, String tempBagNo) {
        addSubscription(mGridImpl.delWaybillFromTempBag(waybillNo,tempBagNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object data) {
                        if (mView == null) {
                            return;
                        }
                        // Success passes a null error and true, with the waybill number so the
                        // view knows which entry was removed.
                        mView.delWaybillFromTempBagResult(null, true, waybillNo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Errors are wrapped in a BaseException built from the throwable's message
                        // and reported with false.
                        mView.delWaybillFromTempBagResult(new BaseException(e.getMessage()), false, waybillNo);
                    }
                }));
    }

    @Override
    public void getTempBagDetail(String tempBagNo) {
        addSubscription(mGridImpl.getTempBagDetail(tempBagNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object data) {
                        // The response is cast to the detail bean; a null detail or a detached
                        // view means the view gets no callback at all.
                        GridTempBagDetailBean gridTempBagDetailBean = (GridTempBagDetailBean) data;
                        if (gridTempBagDetailBean != null && mView != null) {
                            mView.queryTempBagDetailResult(null, gridTempBagDetailBean, tempBagNo);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // On error the view receives the wrapped exception and a null detail for
                        // the same bag number.
                        mView.queryTempBagDetailResult(new BaseException(e.getMessage()), null, tempBagNo);
                    }
                }));
    }
}
