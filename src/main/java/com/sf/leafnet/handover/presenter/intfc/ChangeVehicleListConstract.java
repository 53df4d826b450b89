/*
 * Declares a presenter and a view that add no methods to MvpIPresenter and MvpIView.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ChangeVehicleListConstract {
    interface Presenter extends MvpIPresenter<View> {

    }

    interface View extends MvpIView {
    }
}
