/*
 * Return-and-exchange marking model: one Observable submits a list of marked waybill beans,
 * another emits the stored list.
 */
package com.sf.offline.model.intfc;

import com.sf.offline.bean.BackWarehouseOfflineBean;

import java.util.List;

import rx.Observable;

/**
 * 退换货打标接口
 */
public interface IBackWarehouseModel {
    //退换货打标
    Observable<Object> onBackWarehouse(List<BackWarehouseOfflineBean> updateList);

    Observable<List<BackWarehouseOfflineBean>> getBackWarehouseList();

}
