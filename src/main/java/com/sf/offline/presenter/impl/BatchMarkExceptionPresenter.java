/*
 * Batch exception marking presenter with the same four operations as the return-and-exchange
 * presenter, all backed by a BackWarehouseImpl model and the offline back warehouse table.
 * Submissions and list reads go through the model and come back to the view as a data-or-error
 * pair, with null on the unused side. Caching and clearing go straight to DaoUtils inside posted
 * tasks. The one difference in behaviour is that a failed submission also passes the error to the
 * base subscriber's _onError before the view hears of it.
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
import com.sf.offline.presenter.intfc.BatchMarkExceptionConstact;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量打标业务处理类
 */
public class BatchMarkExceptionPresenter extends BasePresenter<BatchMarkExceptionConstact.View>
        implements BatchMarkExceptionConstact.Presenter {
    /**
     * Set to a BackWarehouseImpl in the constructor and shared by the list read and the
     * submission.
     */
    private IBackWarehouseModel warehouseModel;

    public BatchMarkExceptionPresenter() {
        warehouseModel = new BackWarehouseImpl();
    }

    /**
     * 清空退换货表
     */
    @Override
    public void clearBackWarehouseTableData() {
        // The wipe runs inside the posted task and reports nothing back.
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                DaoUtils.getOfflineBackWarehouseManager().clearTableData();
            }
        });
    }

    /**
     * 缓存退换货打标业务结果
     */
    @Override
    public void saveBackWarehouseList(final List<BackWarehouseOfflineBean> beanList) {
        // A null or empty list ends the call before any task is posted.
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Each bean becomes one entity: for example, three beans give three rows, each
                // with type 0 and its own cache time.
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
                    entity.setCacheTime(String.valueOf(System.currentTimeMillis()));
                    entity.setBackWarehouseType(0);
                    entityList.add(entity);
                }
                // The whole batch is written in a single manager call after the loop.
                DaoUtils.getOfflineBackWarehouseManager().saveBackWarehouseList(entityList);
            }
        });
    }

    @Override
    public void getBackWarehouseList() {
        // Registered through addSubscription, unlike the submission below.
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

    @Override
    public void onBackWarehouse(final List<BackWarehouseOfflineBean> list) {
        // The subscription is not tracked through addSubscription.
        warehouseModel.onBackWarehouse(list)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // The view gets back the list that was submitted, not the emitted object.
                        mView.onBackWarehouseResult(list, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Base error handling runs first, then the view gets a null list with the
                        // error.
                        super._onError(e);
                        mView.onBackWarehouseResult(null, e);
                    }
                });
    }
}
