/*
 * Loads every cell cabinet record through the cabinet model and gives the view either a typed list
 * or an error, never both. The model's success payload is untyped, so it is converted to a list of
 * cabinet beans here, and a failed conversion becomes an error result instead of escaping the
 * callback.
 */
package com.sf.leafnet.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.leafnet.model.modelIntfc.ICellCabinetModel;
import com.sf.leafnet.model.modleImpl.CellCabinetImpl;
import com.sf.leafnet.presenter.intfc.GridCabinetInitContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

public class GridCabinetInitPresenter extends BasePresenter<GridCabinetInitContract.View> implements GridCabinetInitContract.Presenter {

    private static final String TAG = "GridCabinetInitP";
    private final ICellCabinetModel cabinetModel = new CellCabinetImpl();

    @Override
    public void getAllCellCabinetInfo() {
        addSubscription(cabinetModel.getAllCabinetInfo().subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                // The view must be a BaseScanActivity for this cast to succeed; results are
                // dropped when there is no view or the activity is finishing.
                if (mView == null || (((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                try {
                    List<CellCabinetBean> arrays = GsonUtil.obj2Array(o, new TypeToken<List<CellCabinetBean>>() {
                    });
                    mView.getAllCellCabinetInfoResult(arrays, null);
                } catch (Exception e) {
                    // Any exception from the conversion is reported with code -1001 and the shared
                    // JSON parse message, so the view handles it like any other failed request.
                    mView.getAllCellCabinetInfoResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || (((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                mView.getAllCellCabinetInfoResult(null, e);
            }
        }));
    }
}
