/*
 * Declares a single reactive query that maps a NotLoadReqBean to one NotLoadRespBean result.
 */
package com.sf.leafnet.kanban.model.modelIntfc;

import com.sf.leafnet.kanban.bean.NotLoadReqBean;
import com.sf.leafnet.kanban.bean.NotLoadRespBean;

import rx.Observable;

public interface IKanbanPickupModel {
    Observable<NotLoadRespBean> getNotLoadData(NotLoadReqBean notLoadReqBean);
}
