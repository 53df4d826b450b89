/*
 * Fetches the number of users currently online under a shared account as a single
 * ShareAccountBean. When subscribed, the request is built and posted on the io scheduler. The
 * ICallBack2 outcome becomes one onNext followed by onCompleted, or an onError, delivered on the
 * Android main thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.ShareAccountBean;
import com.sf.leafnet.model.modelIntfc.IShareAccountModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareAccountImpl implements IShareAccountModel {
    private static final String TAG = ShareAccountImpl.class.getSimpleName();
    @Override
    public Observable<ShareAccountBean> getCurrentNumOnLine(final String shardUserId) {
        return Observable.create(new Observable.OnSubscribe<ShareAccountBean>() {
            @Override
            public void call(final Subscriber<? super ShareAccountBean> subscriber) {
                HashMap<String,Object> paramsMap = new HashMap<>();
                paramsMap.put("shardUserId",shardUserId);
                String url = BuildConfigUtils.getCommonUrl() + "share/getUserCount";
                ComRequestManager.sendPostHttpRequest(url, paramsMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object object) {
                        // Converts the untyped response into the bean. A null conversion is
                        // treated as a parse failure, so subscribers get either exactly one
                        // non-null bean or an error.
                        ShareAccountBean shareAccountBean = GsonUtil.obj2Bean(object,ShareAccountBean.class);
                        if(shareAccountBean!=null) {
                            subscriber.onNext(shareAccountBean);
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
                        // Failures from the request manager become a BaseException built from its
                        // error code and message.
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
