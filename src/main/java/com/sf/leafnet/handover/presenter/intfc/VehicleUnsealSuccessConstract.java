/*
 * Pairs an empty presenter with an empty view through the generic MVP base interfaces.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface VehicleUnsealSuccessConstract {

    interface Presenter extends MvpIPresenter<VehicleUnsealSuccessConstract.View> {
    }

    interface View extends MvpIView {
    }
}
