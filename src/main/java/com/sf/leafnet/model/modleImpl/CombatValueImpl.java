/*
 * Posts an employee code, and optionally a month value, to the warehouse score level rank
 * endpoint, and exposes the raw reply through a cold RxJava 1 Observable. The request is built
 * when subscribed, on the io scheduler, and results are observed on the Android main thread. A
 * success emits the reply once and then unsubscribes. A failure emits a BaseException carrying the
 * server's code and message.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.model.modelIntfc.ICombatValueModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CombatValueImpl implements ICombatValueModel {
    private static final String TAG = "CombatValueImpl";

    /**
     * 获取战斗力信息
     */
    @Override
    public Observable<Object> getCombatValue(String empCode, String incMon) {

        return Observable.create(subscriber -> {
            String url = BuildConfigUtils.getCommonUrl() + "warehouseScoreLevelRank/queryWarehouseScoreLevelRank";
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("empCode", empCode);
            // When StringUtil.isNotBlank rejects incMon, the key is left out of the body entirely
            // rather than sent with an empty value.
            if (StringUtil.isNotBlank(incMon)) {
                sendMap.put("incMon", incMon);
            }
            ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                @Override
                public void onSuccess(int serverId, Object o) {
                    // An exception thrown by the subscriber's own onNext is caught and only
                    // logged. It neither reaches onError nor prevents the unsubscribe below.
                    try {
                        subscriber.onNext(o);
                    } catch (Exception e) {
                        Log.e(TAG, "getCombatValue() success but exception come out: " + e);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }

                @Override
                public void onSuccess(int serverId, List<ExtraBean> list, Object o) {

                }

                @Override
                public void onFailed(int serverId, String ver, String causeMsg) {
                    subscriber.onError(new BaseException(ver, causeMsg));
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
            });
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
