/*
 * Declares one paged reactive query for retention details, filtered by department, employee and
 * detain category.
 */
package com.sf.leafnet.kanban.model.modelIntfc;

import com.sf.leafnet.kanban.bean.RetentionDetailListBean;

import rx.Observable;

public interface IRetentionDetailModel {
    Observable<RetentionDetailListBean> getRetentionDetail(int pageNo, int pageSize, String deptCode, String empCode, String detainCategory);
}
