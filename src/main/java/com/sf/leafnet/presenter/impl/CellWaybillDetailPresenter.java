/*
 * Looks up cabinet details for a location code and box id through the cell-cabinet model. It
 * reports the CellCabinetBean or the error through getCellCabinetInfoResult, with the other
 * argument null. The view is only called while it is attached and its activity is not finishing.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.model.modelIntfc.ICellCabinetModel;
import com.sf.leafnet.model.modleImpl.CellCabinetImpl;
import com.sf.leafnet.presenter.intfc.CellWaybillDetailContract;

/**
 * description ： 扫码获取格口柜详情
 */


public class CellWaybillDetailPresenter extends BasePresenter<CellWaybillDetailContract.View> implements CellWaybillDetailContract.Presenter {
  private final ICellCabinetModel cabinetModel;

  public CellWaybillDetailPresenter() {
    cabinetModel = new CellCabinetImpl();
  }

  @Override
  public void getCellCabinetInfo(int locationCode, int boxId) {
    addSubscription(cabinetModel.getCellCabinetInfo(locationCode, boxId).subscribe(new ResultSubscriber<CellCabinetBean>() {
      @Override
      public void _onSuccess(CellCabinetBean result) {
        // Casting mView to BaseActivity requires the attached view to be an activity of that type.
        if (mView != null && !((BaseActivity) mView).isFinishing()) {
          mView.getCellCabinetInfoResult(result, null);
        }
      }

      @Override
      public void _onError(BaseException e) {
        // The superclass _onError is not called here, so the view's callback is the only handling
        // of the failure.
        if (mView != null && !((BaseActivity) mView).isFinishing()) {
          mView.getCellCabinetInfoResult(null, e);
        }
      }
    }));
  }
}
