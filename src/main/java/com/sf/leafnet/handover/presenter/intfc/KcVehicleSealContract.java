/*
 * Declares the MVP contract for Kc vehicle sealing: the Presenter sends an order task id, a seal
 * number and a list of strings, and the View gets a code string with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 卡班封车Activity协议
 *
 */

public interface KcVehicleSealContract {
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 上传封签数据
         */
        void uploadSealData(String orderTaskId, String sealNo, List<String> dataList);
    }

    /**
     * The callback carries no list, only the code string and the exception.
     */
    interface View extends MvpIView {
        /**
         * 上传封签结果
         *
         *
         * @param qrCode
         * @param ex
         */
        void onUploadSealDataResult(String qrCode, BaseException ex);
    }
}
