/*
 * Empty MVP contract: neither View nor Presenter declares any methods of its own.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 车辆检查异常界面
 */
public interface VehicleCheckAbnormalConstract {
    interface View extends MvpIView {
    }

    public interface Presenter extends MvpIPresenter<View> {

    }
}
