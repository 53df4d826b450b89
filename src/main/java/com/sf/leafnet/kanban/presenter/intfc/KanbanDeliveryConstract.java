/*
 * Declares the MVP contract for not-leaved delivery data, where the presenter takes a MainPageBean
 * and a request bean and the view's one callback receives the response, a BaseException and a
 * MainPageBean.
 */
package com.sf.leafnet.kanban.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.kanban.bean.NotLeavedReqBean;
import com.sf.leafnet.kanban.bean.NotLeavedRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface KanbanDeliveryConstract {
    interface View extends MvpIView{
        void onNotLeavedDataResult(NotLeavedRespBean data, BaseException e, MainPageBean mainPageBean);
    }
    interface Presenter extends MvpIPresenter<KanbanDeliveryConstract.View>{
        void getNotLeavedData(MainPageBean mainPageBean, NotLeavedReqBean mPickupRequest);
    }
}
