/*
 * Records offline back-to-warehouse scans and reads stored back-warehouse entries back as beans.
 * Each operation is an RxJava 1 Observable that does its work when subscribed, on the io
 * scheduler, and delivers on the Android main thread. onBackWarehouse stamps a shared bar record
 * from OfflineVehicleOperateUtils with op code "33" and each bean's waybill and scan time.
 * saveOperateDataToDatabase then queues that record as a JSON row in the offline-operation table.
 * getBackWarehouseList copies each stored back-warehouse entity field by field into a new bean.
 */
package com.sf.offline.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.BackWarehouseEntity;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.model.intfc.IBackWarehouseModel;
import com.sf.offline.utils.OfflineVehicleOperateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackWarehouseImpl extends BaseModelImpl implements IBackWarehouseModel {
    @Override
    public Observable<Object> onBackWarehouse(final List<BackWarehouseOfflineBean> beanList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // One record object is reused for every bean. Each pass overwrites the op code,
                // waybill and scan time, so other fields set by getCommonBarRecord carry into
                // every row.
                OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();

                try {
                    // An empty list inserts nothing and still emits true. If one insert throws,
                    // the loop stops, rows already inserted stay, and onError is sent instead of
                    // true.
                    for (BackWarehouseOfflineBean bean : beanList) {
                        recordBaseDto.setOpCode("33");
                        recordBaseDto.setWaybillNo(bean.getWaybillNo());
                        recordBaseDto.setBarScanTime(String.valueOf(bean.getScanTime()));

                        saveOperateDataToDatabase(recordBaseDto);
                    }

                    // A single true is emitted after all rows are saved, followed by completion.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto recordBaseDto) {
        OffLineOperateEntity offLineOperateEntity = new OffLineOperateEntity();
        // The body is serialized to a JSON string at this moment, so the next loop pass changing
        // the shared record does not alter rows already queued.
        offLineOperateEntity.setBody(GsonUtil.bean2Json(recordBaseDto));
        // The row's type is the op code, its scan code is the waybill number, and its user is the
        // record's bar operator code.
        offLineOperateEntity.setType(recordBaseDto.getOpCode());
        offLineOperateEntity.setScanCode(recordBaseDto.getWaybillNo());
        offLineOperateEntity.setUser(recordBaseDto.getBarOprCode());

        DaoUtils.getOfflineOperateManager().insertOLOperate(offLineOperateEntity);
    }

    @Override
    public Observable<List<BackWarehouseOfflineBean>> getBackWarehouseList() {
        return Observable.create(new Observable.OnSubscribe<List<BackWarehouseOfflineBean>>() {
            @Override
            public void call(Subscriber<? super List<BackWarehouseOfflineBean>> subscriber) {
                List<BackWarehouseOfflineBean> backWarehouseOfflineBeanList = new ArrayList<>();
                List<BackWarehouseEntity> backWarehouseEntityList = DaoUtils.getOfflineBackWarehouseManager().getBackWarehouseList();
                // A null or empty result from the DAO yields an empty list, so subscribers never
                // receive null.
                if(backWarehouseEntityList != null && !backWarehouseEntityList.isEmpty()){
                    for(BackWarehouseEntity backWarehouseEntity : backWarehouseEntityList){
                        BackWarehouseOfflineBean backWarehouseOfflineBean = new BackWarehouseOfflineBean();
                        backWarehouseOfflineBean.setWaybillNo(backWarehouseEntity.getWaybillNo());
                        backWarehouseOfflineBean.setExceptionCode(backWarehouseEntity.getExceptionCode());
                        backWarehouseOfflineBean.setExceptionReason(backWarehouseEntity.getExceptionReason());
                        backWarehouseOfflineBean.setExceptionType(backWarehouseEntity.getExceptionType());
                        backWarehouseOfflineBean.setTime(backWarehouseEntity.getTime());
                        backWarehouseOfflineBean.setProductType(backWarehouseEntity.getProductType());
                        backWarehouseOfflineBean.setRemark(backWarehouseEntity.getRemark());
                        backWarehouseOfflineBean.setScanTime(backWarehouseEntity.getScanTime());
                        backWarehouseOfflineBean.setOrderResult(backWarehouseEntity.getOrderResult());
                        backWarehouseOfflineBean.setBackWarehouseType(backWarehouseEntity.getBackWarehouseType());
                        backWarehouseOfflineBeanList.add(backWarehouseOfflineBean);
                    }
                }
                // The whole list is emitted once and then the stream completes.
                subscriber.onNext(backWarehouseOfflineBeanList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
