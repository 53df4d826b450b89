/*
 * Declares the MVP contract for not-loaded pickup data, where the presenter takes a MainPageBean
 * and a request bean and the view's one callback receives the response, a BaseException and a
 * MainPageBean.
 */
package com.sf.leafnet.kanban.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.kanban.bean.NotLoadReqBean;
import com.sf.leafnet.kanban.bean.NotLoadRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface KanbanPickupConstract {
    interface View extends MvpIView{
        void onNotLoadDataResult(NotLoadRespBean data, BaseException e, MainPageBean mainPageBean);
    }
    interface Presenter extends MvpIPresenter<KanbanPickupConstract.View>{
        void getNotLoadData(MainPageBean mainPageBean, NotLoadReqBean mPickupRequest);
    }
}
