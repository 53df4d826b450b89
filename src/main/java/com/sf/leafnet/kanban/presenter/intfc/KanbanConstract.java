/*
 * Declares the MVP contract for the kanban main page: the presenter fetches delivery-warehouse,
 * pickup-warehouse and retention data, and the view has one callback per data set, taking the bean
 * and a BaseException.
 */
package com.sf.leafnet.kanban.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.kanban.bean.KanbanDeliveryRespBean;
import com.sf.leafnet.kanban.bean.KanbanPickupRespBean;
import com.sf.leafnet.kanban.bean.KanbanRetentionBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface KanbanConstract {
    interface View extends MvpIView {
        void onDeliveryWarehouseResult(KanbanDeliveryRespBean bean, BaseException e);
        void onPickupWarehouseResult(KanbanPickupRespBean bean, BaseException e);
        void onRetentionResult(KanbanRetentionBean bean, BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getDeliveryWarehouseData(String deptCode, int time);
        void getPickupWarehouseData(String deptCode, int time);
        void getRetentionData(String deptCode);

        /**
         * Unlike the three data fetches, gatherClickEvent has no matching callback on the view.
         */
        void gatherClickEvent(String deptCode, String empCode, String taskCode, String reqTime);
    }
}
