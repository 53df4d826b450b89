package com.sf.offline.presenter.intfc;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OfflineVehicleLoadLineCodeContract {

    /**
     * Both checks return void and answer only through the matching View callback.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 检查线路代码是否有效
         *
         * @param lineCode 线路代码
         */
        void checkLineCode(String lineCode);

        /**
         * 检查可用目的区域代码
         *
         * @param destCode 目的区域代码
         */
        void checkDestCodeOnline(String destCode);
    }

    /**
     * onCheckLineCodeResult carries a success flag along with the data and the exception.
     * onCheckDestCodeOnlineResult has no flag, only destCode and the exception.
     */
    interface View extends MvpIView {
        /**
         * 检查线路代码是否有效 结果返回
         *
         * @param isSuccess            是否成功
         * @param vehicleLoadLineCodeBean 线路数据
         * @param exception            错误信息
         */
        void onCheckLineCodeResult(boolean isSuccess, VehicleLoadLineCodeBean vehicleLoadLineCodeBean, BaseException exception);

        /**
         * 检查可用目的区域代码 结果返回
         *
         * @param destCode  可用目的区域代码
         * @param exception 错误信息
         */
        void onCheckDestCodeOnlineResult(String destCode, BaseException exception);
    }
}
