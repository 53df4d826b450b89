/*
 * Declares the material list page's data: the category list, and one page of a category's details
 * by id, page number and page size.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.MaterialClassifyBean;
import com.sf.leafnet.bean.MaterialDetailHttpBean;

import java.util.List;

import rx.Observable;

/**
 * （智能终端）辅材编码：列表页
 */
public interface IMaterialListModel {
    Observable<List<MaterialClassifyBean>> getClassifyList();
    Observable<MaterialDetailHttpBean> queryClassifyDetailList(int classifyId, int pageNo, int pageSize);
}
