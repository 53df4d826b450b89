/*
 * Fetches the heavy joint task list for the current user's department and emits the server's raw
 * reply. The request is posted when the Observable is subscribed. Success passes the reply object
 * to onNext, and failure becomes a BaseException.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.model.intfc.IHeavyJointTaskModal;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HeavyJointTaskImpl implements IHeavyJointTaskModal{
    @Override
    public Observable<Object> queryHeavyJointTaskList() {
        // No subscribeOn or observeOn is applied, so the post starts on the subscribing thread and
        // the callbacks deliver on whatever thread ComRequestManager uses.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                // The department code is read from UserInfo at subscription time under the key
                // detpCode, so the request always reflects the currently stored department.
                params.put("detpCode", UserInfo.getDeptCode());
                String haveJointUrl = "deadWeight/listDeadWeightTask";
                String queryUrl= BuildConfigUtils.getHandoverUrl()  + haveJointUrl;
                ComRequestManager.sendPostHttpRequest(queryUrl, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // The reply is emitted with no onCompleted call afterwards.
                        subscriber.onNext(o);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // A failure is the only terminal event this stream sends; it wraps the
                        // server's code and message.
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                    }
                });

            }
        });
    }
}
