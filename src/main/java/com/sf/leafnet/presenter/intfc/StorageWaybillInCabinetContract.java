package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// StorageWaybillInCabinetContract
//
// 运单入快件自助柜
//
//*****************************
public interface StorageWaybillInCabinetContract {
    /**
     * unbindWaybillFromCell takes a single String, not a List. queryWaybillIntercept takes the
     * same bean and waybill pair as bindWaybillToCell.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 快件自助柜，绑定快件箱/快件格与运单号
         *
         * @param bean     bean     快件柜中的箱或格子
         * @param waybill 运单号
         */
        public void bindWaybillToCell(CellCabinetBean bean, String waybill);

        /**
         * 快件自助柜，解除快件箱/快件格与运单号的绑定
         *
         * @param bean         bean
         * @param waybillNoLst 运单号
         */
        public void unbindWaybillFromCell(CellCabinetBean bean, String waybillNoLst);


        /**
         * 快件自助柜绑定之前拦截
         *
         * @param bean     bean
         * @param waybill 运单号
         */
        public void queryWaybillIntercept(CellCabinetBean bean, String waybill);

    }

    /**
     * bindWaybillToCellResult hands back the bean and waybill with the exception, so the view can
     * tie each result to its cell without keeping its own record.
     */
    interface View extends MvpIView {
        /**
         * 快件自助柜，绑定快件箱/快件格与运单号结果
         *
         * @param exception 错误
         * @param bean
         * @param waybill  运单号
         */
        public void bindWaybillToCellResult(CellCabinetBean bean, String waybill, BaseException exception);

        /**
         * 快件自助柜，取消绑定运单
         *
         * @param exception 错误
         */
        public void unbindWaybillFromCellResult(BaseException exception);

        public void showProgress(String msg);

        public void cancelProgress();
    }
}
