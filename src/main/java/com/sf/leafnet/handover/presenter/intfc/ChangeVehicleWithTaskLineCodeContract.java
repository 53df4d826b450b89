/*
 * Declares the line-code checks for a task-based vehicle change. Each of the two requests has a
 * view callback that also receives the line code, one with a BaseException and one with a
 * VehicleLoadLineCodeBean.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ChangeVehicleWithTaskLineCodeContract {
    interface Presenter extends MvpIPresenter<View> {
        void checkLineCode(String curLineCode);

        void getDestCodeByLineCode(String curLineCode);

    }


    interface View extends MvpIView {
        void cancelProgress();

        void showProgress();

        void onCheckLineCodeResult(BaseException e, String curLineCode);

        void onGetDestCodeByLineCodeResult(String lineCode, VehicleLoadLineCodeBean vehicleLoadLineCodeBean);
    }
}
