/*
 * Reads and completes department tasks against the task service. getTaskDetail posts a task id and
 * hands back whatever the server returns. dealTask gathers the task's id, image digests and flag
 * and tag choices from a TaskDetailBean and its nested TaskDetailVo into one request. Both methods
 * defer the network call until subscription, run it on the io scheduler, and deliver the result or
 * a BaseException on the Android main thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.bean.TaskDetailBean;
import com.sf.leafnet.model.modelIntfc.ITaskDetailModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskDetailImpl implements ITaskDetailModel {
    private static final String TAG = TaskDetailImpl.class.getSimpleName();

    /**
     * taskDetailBean and its getTaskDetailVo() must be non-null, because several fields are read
     * from the nested VO inside call. A null there would throw on the io thread during
     * subscription.
     */
    @Override
    public Observable<Object> dealTask(final TaskDetailBean taskDetailBean) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getTaskUrl() + "deptTask/tv/completeTvTask";

                HashMap<String,Object> paramsMap = new HashMap<>();
                paramsMap.put("taskId",taskDetailBean.getTaskId());
                paramsMap.put("insideLayoutFlag",taskDetailBean.getTaskDetailVo().getInsideLayoutFlag());
                // The three image parameters carry the MD5 values held by the bean, not image
                // content.
                paramsMap.put("insideLayoutImage",taskDetailBean.getInsideLayoutImgMd5());
                paramsMap.put("carryImage",taskDetailBean.getCarryImgMd5());
                paramsMap.put("storeImage",taskDetailBean.getStoreImgMd5());
                paramsMap.put("waybillFlag",taskDetailBean.getTaskDetailVo().getWaybillFlag());
                paramsMap.put("operateFlag",taskDetailBean.getTaskDetailVo().getOperateFlag());
                // The tag lists go into the map as list objects; how they are encoded is up to
                // ComRequestManager.
                paramsMap.put("waybillTagList",taskDetailBean.getTaskDetailVo().getWaybillTagList());
                paramsMap.put("operateTagList",taskDetailBean.getTaskDetailVo().getOperateTagList());

                ComRequestManager.sendPostHttpRequest(url, paramsMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object object) {
                        // The server result is emitted as-is, and parsing into a typed bean is
                        // left to the subscriber.
                        subscriber.onNext(object);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode,errorMsg));

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> getTaskDetail(final long taskId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getTaskUrl() + "deptTask/queryDeptTaskDetail";
                HashMap<String,Object> paramsMap = new HashMap<>();
                // The long taskId is autoboxed to a Long when it is stored in the parameter map.
                paramsMap.put("taskId",taskId);
                ComRequestManager.sendPostHttpRequest(url, paramsMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int resultCode, Object object) {
                        subscriber.onNext(object);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    // Inside this callback, taskId names the callback's own parameter, which
                    // shadows the captured task id that was requested.
                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode,errorMsg));

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
