/*
 * Saves an offline cage-build scan and caches the cage-build screen state. Each operation is an
 * RxJava Observable that runs on io and is observed on the main thread. onCageBuild fills the
 * shared bar record with the bean's op code, waybill and scan time. It adds the destination zone
 * and container code only when they are non-empty, then stores the record as a JSON row in the
 * offline-operation table. onCache writes the destination, cage number and serialized bean list
 * into the private preferences file "offline_cage_build_pref".
 */
package com.sf.offline.model.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.offline.model.intfc.ICageBuildModel;
import com.sf.offline.utils.OfflineCageBuildBean;
import com.sf.offline.utils.OfflineVehicleOperateUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CageBuildImpl extends BaseModelImpl implements ICageBuildModel {
    @Override
    public Observable<Object> onCageBuild(final OfflineCageBuildBean bean, final String destZoneCode, final String cageNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();

                try {
                    recordBaseDto.setOpCode(bean.getOpCode());
                    recordBaseDto.setWaybillNo(bean.getWaybillNo());
                    recordBaseDto.setBarScanTime(String.valueOf(bean.getScanTime()));

                    // A null or empty destination leaves whatever value getCommonBarRecord put in
                    // the record. The same holds for the container code below.
                    if (!TextUtils.isEmpty(destZoneCode)) {
                        recordBaseDto.setDestZoneCode(destZoneCode);
                    }
                    if (!TextUtils.isEmpty(cageNo)) {
                        recordBaseDto.setContnrCode(cageNo);
                    }

                    // Any exception from serializing or inserting reaches the subscriber through
                    // onError instead of true.
                    saveOperateDataToDatabase(recordBaseDto);

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> onCache(final List<OfflineCageBuildBean> beanList, final String destZoneCode, final String cageNo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Whatever restores the cache must read the keys "offline_dest_code",
                // "offline_cage_num" and "offline_cage_build_list" from this file.
                SharedPreferences sharedPreferences = LeafnetAppContext.getAppContext().getSharedPreferences("offline_cage_build_pref", Context.MODE_PRIVATE);

                // Empty values skip the write, so a previously cached destination or cage number
                // stays in place.
                if (!TextUtils.isEmpty(destZoneCode)) {
                    sharedPreferences.edit().putString("offline_dest_code", destZoneCode).apply();
                }
                if (!TextUtils.isEmpty(cageNo)) {
                    sharedPreferences.edit().putString("offline_cage_num", cageNo).apply();
                }
                // The list is always written, even when empty, and replaces the earlier cached
                // list. apply updates memory at once and writes to disk asynchronously, so true
                // may be emitted before the file is written.
                sharedPreferences.edit().putString("offline_cage_build_list", GsonUtil.array2Json(beanList, OfflineCageBuildBean.class)).apply();

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto recordBaseDto) {
        OffLineOperateEntity offLineOperateEntity = new OffLineOperateEntity();
        // Serializes the filled record into the row body, with the op code as type, the waybill as
        // scan code and the bar operator code as user.
        offLineOperateEntity.setBody(GsonUtil.bean2Json(recordBaseDto));
        offLineOperateEntity.setType(recordBaseDto.getOpCode());
        offLineOperateEntity.setScanCode(recordBaseDto.getWaybillNo());
        offLineOperateEntity.setUser(recordBaseDto.getBarOprCode());

        DaoUtils.getOfflineOperateManager().insertOLOperate(offLineOperateEntity);
    }
}
