/*
 * Unbinds a set of waybills from a cabinet cell through the cell cabinet model and reports the
 * outcome to the scan screen.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.model.modelIntfc.ICellCabinetModel;
import com.sf.leafnet.model.modleImpl.CellCabinetImpl;
import com.sf.leafnet.presenter.intfc.PickupWaybillForCabinetContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

public class PickupWaybillForCabinetPresenter extends BasePresenter<PickupWaybillForCabinetContract.View> implements PickupWaybillForCabinetContract.Presenter {

    private final ICellCabinetModel cabinetModel = new CellCabinetImpl();

    @Override
    public void unbindWaybill(CellCabinetBean bean, List<String> unbindWaybillList) {
        addSubscription(cabinetModel.unbindCellByWaybill(bean,unbindWaybillList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                // The view is cast to BaseScanActivity, so it must be one or the cast throws. An
                // activity that is finishing gets no callback.
                if(mView!=null && !((BaseScanActivity)mView).isFinishing())
                {
                    // True means the waybills were unbound and is reported with a null exception.
                    // False becomes a BaseException with the localized unbind-failed text, so the
                    // view has a single failure path.
                    if(aBoolean)
                    {
                        mView.unbindWaybillResult(null);
                    }else{
                        mView.unbindWaybillResult(new BaseException("", UiUtils.getString(R.string.cabinet_grid_unbind_fail)));
                    }

                }
            }

            @Override
            public void _onError(BaseException exception) {
                if(mView!=null && !((BaseScanActivity)mView).isFinishing())
                {
                    mView.unbindWaybillResult(exception);
                }
            }
        }));
    }
}
