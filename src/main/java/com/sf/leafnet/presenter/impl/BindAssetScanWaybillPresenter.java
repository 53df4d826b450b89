/*
 * Queries the route record for one waybill number through the cell-cabinet model and passes it
 * back to the view. Success and error both end in getWaybillRouteResult, with the unused argument
 * set to null, and only while a view is attached and its activity is not finishing. The
 * subscription is handed to addSubscription on the base presenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.model.modelIntfc.ICellCabinetModel;
import com.sf.leafnet.model.modleImpl.CellCabinetImpl;
import com.sf.leafnet.presenter.intfc.BindAssetScanWaybillContract;

/**
 * description ： 扫码绑定运单Presenter
 */


public class BindAssetScanWaybillPresenter extends BasePresenter<BindAssetScanWaybillContract.View> implements BindAssetScanWaybillContract.Presenter {
  private final ICellCabinetModel cabinetModel;

  public BindAssetScanWaybillPresenter() {
    cabinetModel = new CellCabinetImpl();
  }

  @Override
  public void getWaybillRoute(String waybillNo) {
    addSubscription(cabinetModel.onQueryRlsByBno(waybillNo).subscribe(new ResultSubscriber<RlsWaybillBean>() {
      @Override
      public void _onSuccess(RlsWaybillBean result) {
        // The view is cast to BaseActivity, so a view of any other type makes this line throw
        // ClassCastException.
        if (mView != null && !((BaseActivity) mView).isFinishing()) {
          mView.getWaybillRouteResult(result, null);
        }
      }

      @Override
      public void _onError(BaseException e) {
        // The superclass error handling runs before the view is told of the failure.
        super._onError(e);
        if (mView != null && !((BaseActivity) mView).isFinishing()) {
          mView.getWaybillRouteResult(null, e);
        }
      }
    }));
  }
}
