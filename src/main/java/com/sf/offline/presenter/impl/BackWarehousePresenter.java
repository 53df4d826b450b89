/*
 * Return-and-exchange marking presenter that sends submissions and list reads to a
 * BackWarehouseImpl model and reports each outcome to the view. It saves and clears the local
 * cache table directly through DaoUtils. The view always gets a pair in which exactly one side is
 * null: the data on success, or the BaseException on failure. Cache writes and the table wipe run
 * inside tasks given to UiUtils.postAsyncTask, not in the calling method.
 */
package com.sf.offline.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.dbres.entity.BackWarehouseEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.model.impl.BackWarehouseImpl;
import com.sf.offline.model.intfc.IBackWarehouseModel;
import com.sf.offline.presenter.intfc.BackWarehouseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单操作 退换货打标
 */
public class BackWarehousePresenter extends BasePresenter<BackWarehouseContract.View>
        implements BackWarehouseContract.Presenter {

    /**
     * Created once in the constructor, and every model call goes through it.
     */
    private IBackWarehouseModel warehouseModel;

    public BackWarehousePresenter() {
        warehouseModel = new BackWarehouseImpl();
    }

    @Override
    public void onBackWarehouse(final List<BackWarehouseOfflineBean> updateList) {
        // Unlike getBackWarehouseList this subscription is not registered through addSubscription.
        warehouseModel.onBackWarehouse(updateList)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // On success the view receives the same list that was submitted, and the
                        // value the model emitted is ignored.
                        mView.onBackWarehouseResult(updateList, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onBackWarehouseResult(null, e);
                    }
                });
    }

    /**
     * Copies each bean into a BackWarehouseEntity field by field and saves the whole batch in one
     * manager call.
     */
    @Override
    public void saveBackWarehouseList(final List<BackWarehouseOfflineBean> beanList) {
        // A null or empty list returns at once, so no task is posted and nothing is written.
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                List<BackWarehouseEntity> entityList = new ArrayList<>();
                for (BackWarehouseOfflineBean bean : beanList) {
                    BackWarehouseEntity entity = new BackWarehouseEntity();
                    entity.setWaybillNo(bean.getWaybillNo());
                    entity.setExceptionCode(bean.getExceptionCode());
                    entity.setExceptionReason(bean.getExceptionReason());
                    entity.setExceptionType(bean.getExceptionType());
                    entity.setProductType(bean.getProductType());
                    entity.setTime(bean.getTime());
                    entity.setRemark(bean.getRemark());
                    entity.setScanTime(bean.getScanTime());
                    entity.setOrderResult(bean.getOrderResult());
                    // Cache time is epoch milliseconds as a string, read once per entity, so rows
                    // in one batch may differ by a few milliseconds.
                    entity.setCacheTime(String.valueOf(System.currentTimeMillis()));
                    // Every row cached here gets type 0.
                    entity.setBackWarehouseType(0);
                    entityList.add(entity);
                }
                DaoUtils.getOfflineBackWarehouseManager().saveBackWarehouseList(entityList);
            }
        });
    }

    @Override
    public void getBackWarehouseList() {
        // This subscription is registered through addSubscription, and the view gets the list or
        // the error with null on the other side.
        addSubscription(warehouseModel.getBackWarehouseList()
                .subscribe(new ResultSubscriber<List<BackWarehouseOfflineBean>>() {
                    @Override
                    public void _onSuccess(List<BackWarehouseOfflineBean> list) {
                        mView.onBackWarehouseListResult(list, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onBackWarehouseListResult(null, e);
                    }
                }));
    }

    /**
     * 清空退换货表
     */
    @Override
    public void clearBackWarehouseTableData() {
        // Deletes every row of the back warehouse table inside a posted task, and the caller gets
        // no signal when it finishes.
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                DaoUtils.getOfflineBackWarehouseManager().clearTableData();
            }
        });
    }


}
