/*
 * Contract for loading the group bag address. loadIntraCityGroup takes no arguments, so its query
 * must depend on state the presenter already holds. The View gets the outcome as a BaseException
 * plus an IntracityOrdersGroupBean.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.IntracityOrdersGroupBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Description:同城发件集包袋地址结果契约
 */
public interface SameCityShipmentGroupResultContract {

    interface View extends MvpIView {

        /**
         * 加载集包袋地址结果
         */
        public void onLoadIntraCityGroupResult(BaseException error,  IntracityOrdersGroupBean intracityOrdersGroupBean);

    }

    public interface Presenter extends MvpIPresenter<View> {

        /**
         * 加载集包袋地址
         * */
        public void loadIntraCityGroup();
    }

}
