/*
 * MVP contract for the back-warehouse screen: the presenter loads the parcel list, submits
 * parcels, and saves or clears the stored list, while the view receives the loaded list and the
 * submit result, each delivered together with a BaseException.
 */
package com.sf.offline.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.offline.bean.BackWarehouseOfflineBean;

import java.util.List;

/**
 * 回仓收包
 */
public interface BackWarehouseContract {

    interface Presenter extends MvpIPresenter<View> {

        void getBackWarehouseList();

        void onBackWarehouse(List<BackWarehouseOfflineBean> beanList);

        /**
         * 保存回仓包裹列表
         *
         * @param beanList 回仓包裹列表
         */
        void saveBackWarehouseList(List<BackWarehouseOfflineBean> beanList);

        /**
         * 清除回仓包裹列表
         */
        void clearBackWarehouseTableData();
    }


    interface View extends MvpIView {
        void onBackWarehouseListResult(List<BackWarehouseOfflineBean> backWarehouseOfflineBeans, BaseException e);

        void onBackWarehouseResult(List<BackWarehouseOfflineBean> beanList, BaseException e);
    }
}
