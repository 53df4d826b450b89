/*
 * Wraps two shared-account calls as RxJava 1 Observables: fetching the users authorised under a
 * shared account, and taking a set of temporary users offline. Each Observable does nothing until
 * it is subscribed. On subscription the OnSubscribe body runs on the io scheduler and posts the
 * request through ComRequestManager. It then turns the ICallBack2 outcome into onNext plus
 * onCompleted, or into onError, and these are delivered on the Android main thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.ShareAccountAuthUserInfo;
import com.sf.leafnet.model.modelIntfc.IShareAccountDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareAccountDetailModelImpl implements IShareAccountDetailModel {
    private static final String TAG = ShareAccountDetailModelImpl.class.getSimpleName();
    @Override
    public Observable<List<ShareAccountAuthUserInfo>> getAuthUserList(final String shardUserId) {
        // The request is sent only when a subscriber attaches, so each subscription triggers a
        // fresh POST. The captured shardUserId is the only form parameter.
        return Observable.create(new Observable.OnSubscribe<List<ShareAccountAuthUserInfo>>() {
            @Override
            public void call(final Subscriber<? super List<ShareAccountAuthUserInfo>> subscriber) {
                HashMap<String,Object> paramsMap = new HashMap<>();
                paramsMap.put("shardUserId",shardUserId);
                String url = BuildConfigUtils.getCommonUrl() + "share/getUserList";
                ComRequestManager.sendPostHttpRequest(url, paramsMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object object) {
                        // The untyped response is converted into a typed list through a Gson
                        // TypeToken. A null conversion result is reported as a parse error instead
                        // of being emitted, so subscribers never receive a null list.
                        List<ShareAccountAuthUserInfo>  shareAccountAuthUserInfos = GsonUtil.obj2Array(object,new TypeToken<List<ShareAccountAuthUserInfo>>(){});
                        if(shareAccountAuthUserInfos!=null) {
                            subscriber.onNext(shareAccountAuthUserInfos);
                            subscriber.onCompleted();
                        }else{
                            subscriber.onError(new BaseException("json parse error"));
                        }
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // Server or transport failures surface as a BaseException carrying the
                        // error code and message handed over by the request manager.
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Sends only the temporary user ids, not the whole info objects. For two entries with ids a
     * and b, the body is the JSON array ["a","b"], posted as raw bytes. An empty list posts an
     * empty array. stopAuthList must be non-null because its size is read inside call.
     */
    @Override
    public Observable<Object> stopAuth(final List<ShareAccountAuthUserInfo> stopAuthList) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getCommonUrl() + "share/offlineTmpUser";
                List<String> tmpUserList = new ArrayList<>();
                for (int i = 0; i < stopAuthList.size(); i++) {
                    tmpUserList.add(stopAuthList.get(i).getTmpUserId());
                }
                String dataJson = GsonUtil.array2Json(tmpUserList, String.class);
                ComRequestManager.sendPostHttpRequest(url, dataJson.getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // The result is passed through untouched, so callers interpret the
                        // response themselves.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int code, String msg, String result) {
                        // The two callback strings are passed to BaseException in the order they
                        // arrive.
                        subscriber.onError(new BaseException(msg, result));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
