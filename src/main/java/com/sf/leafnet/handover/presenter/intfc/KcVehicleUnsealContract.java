/*
 * Declares the MVP contract for Kc vehicle unsealing: the Presenter sends an order task id and a
 * seal number, and the View gets a code string with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 卡班解封车Activity协议
 *
 */

public interface KcVehicleUnsealContract {
    /**
     * Takes no list of items, unlike the seal contract's uploadSealData.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 上传封签数据
         */
        void uploadUnsealData(String orderTaskId, String sealNo);
    }

    /**
     * The result and any error share one callback.
     */
    interface View extends MvpIView {
        /**
         * 上传封签结果
         *
         *
         * @param qrCode
         * @param ex
         */
        void onUploadUnsealDataResult(String qrCode, BaseException ex);
    }
}
