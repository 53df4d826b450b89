/*
 * Contract for heavy-shipment transfer: the Presenter runs an interception lookup by waybill
 * number and uploads transfer info, while the View shows and cancels progress, refreshes for the
 * interception outcome, validates by employee name and takes the upload result.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// HeavyShipmentTransferContract
//
// 重货转运
//
//*****************************
public interface HeavyShipmentTransferContract {
    /**
     * uploadTransferInfo takes no arguments, so the data it sends must come from state held
     * outside this call.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 拦截查询
         */
        void getWaybillIntercept(String waybillNo);

        /**
         * 上传转运信息
         */
        void uploadTransferInfo();
    }

    interface View extends MvpIView {
        /**
         * 上传转运信息结果
         */
        void uploadTransferInfoResult();

        /**
         * 校验
         */
        void checkTransferInfo(String empName);

        /**
         * 根据拦截查询结果更新页面
         */
        void updateUIForIntercept();

        /**
         * 开启转圈
         */
        void showProgress();

        /**
         * 关闭转圈
         */
        void cancelProgress();
    }
}
