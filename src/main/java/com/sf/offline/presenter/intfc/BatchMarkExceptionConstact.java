/*
 * MVP contract for batch exception marking that declares the same presenter and view methods as
 * BackWarehouseContract over BackWarehouseOfflineBean lists: load, submit, save and clear, with
 * both view results paired with a BaseException.
 */
package com.sf.offline.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.offline.bean.BackWarehouseOfflineBean;

import java.util.List;

/**
 * 批量标记异常接口
 */
public interface BatchMarkExceptionConstact {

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
