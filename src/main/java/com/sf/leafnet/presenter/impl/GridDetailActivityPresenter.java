/*
 * Asks the grid setting model to print the configuration for one grid code and bag number, then
 * reports the boolean outcome to the view.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.model.modelIntfc.IGridSettingModel;
import com.sf.leafnet.model.modleImpl.GridSettingImpl;
import com.sf.leafnet.presenter.intfc.GridDetailActivityConstract;
import com.tencent.mars.xlog.Log;

public class GridDetailActivityPresenter extends BasePresenter<GridDetailActivityConstract.View> implements GridDetailActivityConstract.Presenter {

    private String TAG = "GridDetailActivityPresenter";

    private IGridSettingModel mGridSettingModel;

    {
        // The instance initializer creates the model once per presenter, before any print call can
        // use it.
        mGridSettingModel = new GridSettingImpl();
    }

    @Override
    public void printGridConfig(String gridCode, String gridBagNum) {
        addSubscription(mGridSettingModel.printGridConfig(gridCode, gridBagNum).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean o) {
                mView.printGridConfigResult(o, null);
            }

            @Override
            public void _onError(BaseException e) {
                Log.i(TAG, "printGridConfig fail errorCode=" + e.getErrCode() + ", errorMsg=" + e.getErrMsg());
                // A failure is logged and reported as false together with the exception, so the
                // view gets the same callback for both outcomes.
                mView.printGridConfigResult(false, e);
            }
        }));
    }

}
