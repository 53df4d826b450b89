/*
 * Drives the container picker for advance loading: it fetches the containers available for a
 * destination org and shipment, then loads one chosen container, both through
 * AdvanceLoadTaskProcessImpl. Each request is subscribed with a ResultSubscriber and registered
 * via addSubscription, and each callback returns early when no view is attached. Results reach the
 * view as a value/exception pair in which the other side is always null.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.presenter.intfc.SelectContainerToLoadContract;

import java.util.List;
import java.util.Map;

public class SelectContainerToLoadPresenter extends BasePresenter<SelectContainerToLoadContract.View> implements SelectContainerToLoadContract.Presenter {

    /**
     * Single model instance shared by both requests and created together with the presenter.
     */
    private IAdvanceLoadTaskProcessModel mAdvanceLoadModel = new AdvanceLoadTaskProcessImpl();

    @Override
    public void getContainerList(String destOrg,String shipmentNo) {
        addSubscription(mAdvanceLoadModel.queryContainerList(destOrg, shipmentNo)
                .subscribe(new ResultSubscriber<List<VContainerInfo>>() {
                               // The list is forwarded as received, so a null or empty list
                               // reaches the view as a success paired with a null exception, not
                               // as an error.
                               @Override
                               public void _onSuccess(List<VContainerInfo> vContainerInfos) {
                                   if (mView == null) {
                                       return;
                                   }
                                   mView.getContainerListResult(vContainerInfos, null);
                               }

                               @Override
                               public void _onError(BaseException e) {
                                   if (mView == null) {
                                       return;
                                   }
                                   mView.getContainerListResult(null, e);
                               }
                           }
                ));
    }

    /**
     * The chosen container, unLoadCountMap, destOrg, shipmentNo and vehicleNo go to the model
     * unchanged; the presenter adds no checks of its own before the call.
     */
    @Override
    public void loadSelectedContainer(VContainerInfo info, Map<String, String> unLoadCountMap,String destOrg,String shipmentNo,String vehicleNo) {
        addSubscription(mAdvanceLoadModel
                .loadSelectedContainer(info, unLoadCountMap, destOrg, shipmentNo,vehicleNo)
                .subscribe(
                        new ResultSubscriber<QueryContentsDetailResp>() {
                            @Override
                            public void _onSuccess(QueryContentsDetailResp queryContentsDetailResp) {
                                if (mView == null) {
                                    return;
                                }
                                // A successful call with no body is turned into a BaseException
                                // carrying "load error", so the view handles it on the same path
                                // as a request failure. For example, a null response yields
                                // loadSelectedContainerResult(null, exception), never (null,
                                // null).
                                if (queryContentsDetailResp != null) {
                                    mView.loadSelectedContainerResult(queryContentsDetailResp, null);
                                } else {
                                    mView.loadSelectedContainerResult(null, new BaseException("load error"));
                                }
                            }
                            @Override
                            public void _onError(BaseException e) {
                                if (mView == null) {
                                    return;
                                }
                                mView.loadSelectedContainerResult(null, e);
                            }
                        }
                )
        );
    }

}
