/*
 * Contract for taking waybills out of a self-service parcel cabinet: the Presenter unbinds a list
 * of waybill numbers from one cabinet cell bean, and the View shows progress with a message,
 * cancels it, and receives the outcome as a single exception.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

//*****************************
//
// PickupWaybillForCabinetContract
//
// 快件自助柜取货界面接口
//
//*****************************
public interface PickupWaybillForCabinetContract {
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 快件自助柜，取走运单
         *
         * @param bean         bean
         * @param waybillNoLst 运单号
         */
        public void unbindWaybill(CellCabinetBean bean, List<String> waybillNoLst);

    }

    interface View extends MvpIView {
        /**
         * 快件自助柜，取走运单结果
         *
         * @param exception 错误
         */
        public void unbindWaybillResult(BaseException exception);

        public void showProgress(String msg);

        public void cancelProgress();

    }
}
