/*
 * Contract for choosing a whole-vehicle line code. The entered value goes through two separate
 * checks, checkLineCodeLegitimacy and checkLineCode. The View has two callbacks, each carrying a
 * flag and a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 选择整车线路码界面
 */
public interface VehicleLoadLineCodeContract {
    interface View extends MvpIView {
        /**
         * Gives a boolean isIllegal together with codeNum and the exception.
         */
        void onCheckLineCodeLegitimacyResult(boolean isIllegal, String codeNum, BaseException ex);
        // 返回检查
        void onCheckLineCodeResult(boolean isExist, VehicleLoadLineCodeBean resp, BaseException ex);
    }

    /**
     * Both checks take the raw value the user entered as a String.
     */
    public interface Presenter extends MvpIPresenter<View> {
       /**
        * 检查线路码合法性
        * @param val 当前传入的值
        */
        void checkLineCodeLegitimacy(String val);
        /**
         * 检查线路码
         * @param val 当前传入的值
         */
        void checkLineCode(String val);
    }
}
