/*
 * Declares a single reactive query that turns a NotLeavedReqBean into one NotLeavedRespBean
 * result.
 */
package com.sf.leafnet.kanban.model.modelIntfc;

import com.sf.leafnet.kanban.bean.NotLeavedReqBean;
import com.sf.leafnet.kanban.bean.NotLeavedRespBean;

import rx.Observable;

public interface IKanbanDeliveryModel {
    Observable<NotLeavedRespBean> getNotLoadData(NotLeavedReqBean notLeavedReqBean);
}
