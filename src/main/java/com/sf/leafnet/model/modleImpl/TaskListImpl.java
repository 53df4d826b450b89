/*
 * Loads paged department task lists and per-state task counts from the task service. Both queries
 * are scoped to the department code that UserInfo holds when the request is built. Each method
 * returns an RxJava 1 Observable that issues its POST on the io scheduler when subscribed. The
 * ICallBack2 outcome is forwarded to the subscriber on the Android main thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.TaskListBean;
import com.sf.leafnet.bean.TaskListWrappedBean;
import com.sf.leafnet.model.modelIntfc.ITaskListModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务列表数据操作实现类
 * Function: 任务列表数据操作实现类
 */
public class TaskListImpl implements ITaskListModel {
    private static final String TAG = TaskListImpl.class.getSimpleName();

    @Override
    public Observable<List<TaskListBean>> getTaskList(final int taskStateCode, final int pageIndex) {
        return Observable.create(new Observable.OnSubscribe<List<TaskListBean>>() {
            @Override
            public void call(final Subscriber<? super List<TaskListBean>> subscriber) {
                String url = BuildConfigUtils.getTaskUrl() + "deptTask/queryDeptTaskPage";
                HashMap<String, Object> paramMap = new HashMap<>();
                // The department code is read inside call, not when getTaskList is invoked. If
                // UserInfo changes between creating and subscribing, the new department is
                // queried.
                paramMap.put("deptCode", UserInfo.getDeptCode());
                // pageIndex and taskStateCode are passed through unchanged. The page numbering
                // base and the meaning of each state code are set by the server.
                paramMap.put("pageNum", pageIndex);
                paramMap.put("taskState", taskStateCode);

                ComRequestManager.sendPostHttpRequest(url, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object object) {
                        // The response is converted into a TaskListWrappedBean, and only its datas
                        // list is emitted. The wrapper's other fields are discarded here.
                        TaskListWrappedBean listWrappedBean = GsonUtil.obj2Bean(object,TaskListWrappedBean.class);
                        List<TaskListBean> list = listWrappedBean.getDatas();
                        subscriber.onNext(list);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        // Errors reach the subscriber as a BaseException holding the callback's
                        // code and message.
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Object> loadTaskClassifyInfo(String taskTabNum) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                String url = BuildConfigUtils.getTaskUrl() + "deptTask/queryDeptTaskCount";
                HashMap<String, Object> paramMap = new HashMap<>();
                // Only the department code is sent. The raw count response is emitted for the
                // caller to parse.
                paramMap.put("deptCode", UserInfo.getDeptCode());
                ComRequestManager.sendPostHttpRequest(url, paramMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object object) {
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
}
