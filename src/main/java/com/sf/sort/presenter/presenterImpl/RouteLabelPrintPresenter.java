/*
 * Fetches a waybill's route label info through IntelliSortModel and passes the outcome to the view
 * as a pair: the bean with a null error on success, or a null bean with the exception on failure.
 */
package com.sf.sort.presenter.presenterImpl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.WaybillRlsInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.sort.model.modelIntfc.IIntelliSortModel;
import com.sf.sort.model.modleImpl.IntelliSortModel;
import com.sf.sort.presenter.contract.RouteLabelPrintContract;

public class RouteLabelPrintPresenter extends BasePresenter<RouteLabelPrintContract.View> implements RouteLabelPrintContract.Presenter {
    private IIntelliSortModel model;

    public RouteLabelPrintPresenter() {
        super();
        model = new IntelliSortModel();
    }

    @Override
    public void queryWaybillInfo(String waybillno) {
        addSubscription(model.queryWaybillRlsInfo(waybillno)
                .subscribe(new ResultSubscriber<WaybillRlsInfoBean>() {
                    @Override
                    public void _onSuccess(WaybillRlsInfoBean rlsInfoBean) {
                        // Both branches pass rlsInfoBean's own value, so an empty reply reaches
                        // the view as (null, null), and the view must tell that apart from the
                        // failure case (null, e).
                        if (rlsInfoBean != null) {
                            mView.onQueryWaybillInfoResult(rlsInfoBean, null);
                        } else {
                            mView.onQueryWaybillInfoResult(null, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        mView.onQueryWaybillInfoResult(null, e);
                    }
                })
        );
    }
}
