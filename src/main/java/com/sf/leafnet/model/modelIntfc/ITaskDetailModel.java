/*
 * Declares a task detail fetch by a long value and the handling of a TaskDetailBean.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.TaskDetailBean;

import rx.Observable;

public interface ITaskDetailModel {
    Observable<Object> getTaskDetail(long inputDate);
    Observable<Object> dealTask(TaskDetailBean deviceListBean);

}
