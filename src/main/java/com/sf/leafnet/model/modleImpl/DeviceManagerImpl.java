/*
 * Lists, edits and unbinds the devices tied to an account through three account-management
 * endpoints, each wrapped in a cold RxJava 1 Observable. A static appId is chosen in the
 * constructor from the build flavor and sent with every request, so an instance must be
 * constructed before any method is used. Requests are posted from the io scheduler. Replies reach
 * the subscriber on the Android main thread, either as the raw reply object or as a BaseException
 * with the server's code and message. None of the streams complete or unsubscribe after their
 * event.
 */
package com.sf.leafnet.model.modleImpl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.leafnet.model.modelIntfc.IDeviceManagerModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceManagerImpl implements IDeviceManagerModel {
    private static String TAG = "DeviceManagerImpl";
    /**
     * The field is static, so all instances share it and each constructor call rewrites it; within
     * one build flavor every instance writes the same value.
     */
    private static String appId; // 与后台对接好的
    public DeviceManagerImpl() {
        // Any flavor other than "1", including null, takes the else branch.
        if (TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1")) { // 全网
            appId = "YOUR_FULL_NETWORK_APP_ID";
        } else {
            appId = "YOUR_APP_ID";
        }
    }

    @Override
    public Observable<Object> queryDeviceList(String account) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "accountMgt/getUserEquipList";
                Map<String, Object> sendMap = new HashMap<>();
                // The appId read here is whatever value the most recent constructor call stored.
                sendMap.put("appId", appId);
                sendMap.put("account",account );
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        try {
                            // An exception thrown by the subscriber's own onNext is caught and
                            // logged instead of being turned into onError.
                            subscriber.onNext(o);
                        } catch (Exception e) {
                            Log.e(TAG, "queryDeptGridConfig() success but exception come out: " + e);
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> modifyDeviceInfo(EquipmentBean bean) {
        // The caller's bean is modified immediately, before any subscription: its appId is
        // overwritten with this class's value and stays changed even if the Observable is never
        // subscribed.
        bean.setAppId(appId);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "accountMgt/editEquip";
                Map<String, Object> sendMap = new HashMap<>();
                // The remaining fields are read from the bean at subscription time, so any edits
                // made before subscribing are what gets sent. Null fields go into the map as null.
                sendMap.put("appId", bean.getAppId());
                sendMap.put("account",bean.getAccount() );
                sendMap.put("equipmentId",bean.getEquipmentId() );
                sendMap.put("updateBy",bean.getUpdateBy() );
                sendMap.put("note",bean.getNote() );
                sendMap.put("equipmentType",bean.getEquipmentType() );
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        try {
                            subscriber.onNext(o);
                        } catch (Exception e) {
                            Log.e(TAG, "queryDeptGridConfig() success but exception come out: " + e);
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> unbindDevice(EquipmentBean bean) {

        // As in modifyDeviceInfo, the caller's bean has its appId set at once. Besides the appId,
        // only account and equipmentId are sent.
        bean.setAppId(appId);
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "accountMgt/unbindEquip";
                Map<String, Object> sendMap = new HashMap<>();
                sendMap.put("appId", bean.getAppId());
                sendMap.put("account",bean.getAccount() );
                sendMap.put("equipmentId",bean.getEquipmentId() );
                ComRequestManager.sendPostHttpRequest(url, sendMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int serverId, Object o) {
                        try {
                            subscriber.onNext(o);
                        } catch (Exception e) {
                            Log.e(TAG, "queryDeptGridConfig() success but exception come out: " + e);
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int serverId, String ver, String causeMsg) {
                        subscriber.onError(new BaseException(ver, causeMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

}
