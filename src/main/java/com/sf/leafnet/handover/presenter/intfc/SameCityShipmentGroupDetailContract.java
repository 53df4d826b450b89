/*
 * Contract for finding the group bag that a waybill belongs to. loadGroupByWaybill takes a waybill
 * number, and the View receives a single callback carrying a BaseException and a
 * QueryIntraCityShipmentGroupBean.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryIntraCityShipmentGroupBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Description:同城发件集单详情
 */
public interface SameCityShipmentGroupDetailContract {

    interface View extends MvpIView {

        /**
         * 加载集包袋详情结果
         */
        public void onLoadGroupByWaybillResult(BaseException error, QueryIntraCityShipmentGroupBean queryIntraCityShipmentGroupBean);

    }

    public interface Presenter extends MvpIPresenter<View> {

        /**
         * 通过运单号获取运单所属集包袋
         * */
        public void loadGroupByWaybill(String waybillNo);
    }

}
