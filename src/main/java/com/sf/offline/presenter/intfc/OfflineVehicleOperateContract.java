/*
 * Vehicle-operate contract with an empty view; its presenter records one list row under an integer
 * operation code, together with three attach-info strings, the last two named 20 and 21, and the
 * line data.
 */
package com.sf.offline.presenter.intfc;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.commui.adapter.BaseListBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OfflineVehicleOperateContract {

    interface Presenter extends MvpIPresenter<View> {
        /**
         * 记录操作数据
         * @param carRecord               记录内容
         * @param operateCode             操作编码
         * @param operateAttachInfo       操作附加信息
         * @param vehicleLoadLineCodeBean 线路数据
         */
        void saveOperateData(BaseListBean carRecord, int operateCode, String operateAttachInfo,
                             String operateAttachInfo20, String operateAttachInfo21, VehicleLoadLineCodeBean vehicleLoadLineCodeBean);
    }

    interface View extends MvpIView {

    }
}
