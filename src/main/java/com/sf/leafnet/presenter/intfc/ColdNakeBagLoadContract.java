/*
 * The presenter checks a load line code. The view's callback receives a boolean verdict, the
 * VehicleLoadLineCodeBean and a BaseException in one call.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ColdNakeBagLoadContract {
    interface View extends MvpIView {
        void onCheckLineCodeResult(boolean result, VehicleLoadLineCodeBean vehicleLoadLineCodeBean, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void checkLineCode(String mLoadLineCode);
    }
}
