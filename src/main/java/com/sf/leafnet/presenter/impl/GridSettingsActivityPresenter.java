/*
 * Serves the grid settings screen with two independent requests: listing the department's grid
 * configurations and printing the configurations for a chosen list of grids. Each request is
 * registered through addSubscription and answers through a single view callback that carries
 * either data or an error.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.GridInfoRespBean;
import com.sf.leafnet.model.modelIntfc.IGridSettingModel;
import com.sf.leafnet.model.modleImpl.GridSettingImpl;
import com.sf.leafnet.presenter.intfc.GridSettingsActivityConstract;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class GridSettingsActivityPresenter extends BasePresenter<GridSettingsActivityConstract.View> implements GridSettingsActivityConstract.Presenter {

    private static final String TAG = "GridSettingsActivityPresenter";

    private IGridSettingModel mGridSettingModel;

    {
        mGridSettingModel = new GridSettingImpl();
    }

    /**
     * 查询网格配置
     */
    @Override
    public void queryGridConfigs() {
        addSubscription(mGridSettingModel.queryDeptGridConfig().subscribe(new ResultSubscriber<List<GridInfoRespBean>>() {

            @Override
            public void _onSuccess(List<GridInfoRespBean> baseData) {
                // The list is passed on unchanged, with a null error slot marking success.
                mView.queryGridConfigsResult(baseData, null);
            }

            @Override
            public void _onError(BaseException e) {
                Log.i(TAG, "queryGridConfigs fail errorCode=" + e.getErrCode() + ", errorMsg=" + e.getErrMsg());
                mView.queryGridConfigsResult(null, e);
            }
        }));
    }

    /**
     * 根据网格码列表，打印网格配置
     */
    @Override
    public void printGridConfig(List gridList) {
        // Calls printGridConfigNew, which takes the whole raw grid list in one request instead of
        // a single grid code and bag number.
        addSubscription(mGridSettingModel.printGridConfigNew(gridList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean o) {
                mView.printGridConfigResult(o, null);
            }

            @Override
            public void _onError(BaseException e) {
                Log.i(TAG, "printGridConfig fail errorCode=" + e.getErrCode() + ", errorMsg=" + e.getErrMsg());
                // On failure the print result is forced to false and the exception goes along for
                // the view to show.
                mView.printGridConfigResult(false, e);
            }
        }));
    }

}
