/*
 * Contract implemented by OfflineWeightLoadVehiclePresenter: saveOperateData stores the weighing
 * and load records for one waybill, saveDeleteData stores one removal record, and the view
 * declares nothing.
 */
package com.sf.offline.presenter.intfc;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OfflineWeightLoadVehicleContract {

    interface Presenter extends MvpIPresenter<View> {
        /**
         * 记录操作数据
         * @param vehicleLoadLineCodeBean 线路数据
         */
        void saveOperateData(WayBillNoAndWeight carRecord, VehicleLoadLineCodeBean vehicleLoadLineCodeBean, String opAttachInfo20);

        /**
         * 删除运单
         */
        void saveDeleteData(VehicleLoadLineCodeBean vehicleLoadLineCodeBean, String waybillNo);
    }

    interface View extends MvpIView {

    }
}
