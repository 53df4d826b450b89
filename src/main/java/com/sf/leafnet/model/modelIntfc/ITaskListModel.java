/*
 * Declares a paged task list query by tag and page, plus a classify info lookup by code.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.TaskListBean;

import java.util.List;

import rx.Observable;

public interface ITaskListModel {
    Observable<List<TaskListBean>> getTaskList(int tag, int pager);

    Observable<Object> loadTaskClassifyInfo(String classifyCode);
}
