/*
 * Empty MVP contract: View and Presenter declare no methods of their own.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 卸车扫码界面
 */
public interface VehicleUnloadListConstract {
    interface View extends MvpIView {
    }

    public interface Presenter extends MvpIPresenter<View> {

    }
}
