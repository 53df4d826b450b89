/*
 * Declares the contract for binding and unbinding cage vehicle planks. The presenter checks
 * whether a plank can be used and binds or unbinds it to a bag, or to a container by cage code.
 * The view receives each result with the plank code and a BaseException, and controls progress
 * display.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageVehiclePlankResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildCageBindCageVehicleContract {

    interface View extends MvpIView {
        // 勾选车板结果
        void checkCVPlankAvailableResult(String plankCode, BaseException baseException);

        // 绑定车板结果
        void bindCVPlankResult(CageVehiclePlankResp cageVehiclePlankResp, String plankCode, BaseException baseException);

        // 解绑车板结果
        void unbindCVPlankResult(CageVehiclePlankResp cageVehiclePlankResp, String plankCode, BaseException baseException);

        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {

        // 勾选车板
        void checkCVPlankAvailable(String plankCode);

        // 绑定车板
        void bindCVPlank(String bagCode, String plankCode);

        // 解绑车板
        void unbindCVPlank(String bagCode, String plankCode);

        /**
         * The container forms take a cage code instead of a bag code, and no View callback of
         * their own is declared for them.
         */
        void bindContainerPlank(String cageCode, String plankCode);

        void unbindContainerPlank(String cageCode, String plankCode);
    }
}
