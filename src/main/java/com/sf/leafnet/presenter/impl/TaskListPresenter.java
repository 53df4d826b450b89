/*
 * Presenter for the task list, which loads pages of tasks and the task classification values
 * through the task-list model and reports success or an error message to the view. Classification
 * data comes back untyped, is parsed into MapBean entries with GsonUtil, and is reduced to an int
 * array of their values. On failure the base error handling runs first, and then the view gets the
 * message, or an empty string when no exception is given.
 */
package com.sf.leafnet.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.MapBean;
import com.sf.leafnet.bean.TaskListBean;
import com.sf.leafnet.model.modelIntfc.ITaskListModel;
import com.sf.leafnet.model.modleImpl.TaskListImpl;
import com.sf.leafnet.presenter.intfc.TaskListConstract;

import java.util.List;

public class TaskListPresenter extends BasePresenter<TaskListConstract.View> implements TaskListConstract.Presenter {
    private ITaskListModel model = new TaskListImpl();

    /**
     * 获得任务列表
     * @param pageNo
     * @param pageSize
     */
    @Override
    public void getTaskList(int pageNo,int pageSize) {
        // pageNo and pageSize go to the model as given; no range check is made here.
        addSubscription(
                model.getTaskList(pageNo,pageSize)
                        .subscribe(new ResultSubscriber<List<TaskListBean>>() {
                            @Override
                            public void _onSuccess(List<TaskListBean> taskListBeans) {
                                mView.onGetTasksSuccess(taskListBeans);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                super._onError(e);
                                mView.onGetTasksFail(e != null? e.getErrMsg():"");
                            }
                        }));
    }

    @Override
    public void loadTaskClassifyInfo(String url) {
        addSubscription(
                model.loadTaskClassifyInfo(url)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object object) {
                                // The anonymous TypeToken subclass keeps the List<MapBean> generic
                                // type so GsonUtil can parse the list.
                                List<MapBean> datas = GsonUtil.obj2Array(object, new TypeToken<List<MapBean>>() {
                                });
                                // The array follows the list order: entries with values 3 and 7
                                // give [3, 7], and an empty list gives an empty array.
                                int[] classifyValue = new int[datas.size()];
                                for (int i = 0; i < datas.size(); i++) {
                                    classifyValue[i] = datas.get(i).getValue();
                                }
                                mView.onLoadTaskClassifyInfoSuccess(classifyValue);
                            }
                            @Override
                            public void _onError(BaseException e) {
                                super._onError(e);
                                mView.onLoadTaskClassifyInfoFail(e != null? e.getErrMsg():"");
                            }
                        }));
    }


}
