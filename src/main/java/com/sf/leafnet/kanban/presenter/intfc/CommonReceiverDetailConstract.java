/*
 * Declares the MVP contract for receiver detail screens: a presenter with four fetch methods and a
 * view with two result callbacks, each taking a list together with a BaseException.
 */
package com.sf.leafnet.kanban.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CommonReceiverDetailConstract {
    interface View extends MvpIView {
        void onGetReceiverDetailResult(List<ReceiverDetailRespBean> list, BaseException e);
        void onGetUnDeliveryDetailResult(List<ReceiverDetailRespBean.ReceiverDetailItem> list, BaseException e, int requestCode);
    }


    interface Presenter extends MvpIPresenter<CommonReceiverDetailConstract.View> {
        void getReceiverDetail(String empCode, int type, String kanbanParam);

        /**
         * getUnDeliveryDetail and getNotWarehouseDetail both take paging arguments and an oldData
         * list of the same item type that onGetUnDeliveryDetailResult delivers.
         */
        void getUnDeliveryDetail(String kanbanParam, String abnormalCode, int type, int pageSize,
                                 List<ReceiverDetailRespBean.ReceiverDetailItem> oldData);
        void getNotWarehouseDetail(String kanbanParam, String remark, int startNum, int pageSize,
                                   List<ReceiverDetailRespBean.ReceiverDetailItem> oldData, String atExoticsOrder);
        void getOutStockDetainDetail(String kanbanParam, String remark, int type);
    }
}
