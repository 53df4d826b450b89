/*
 * Declares an empty MVP contract for the morning-dispatch vehicle seal complete screen.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MorningDispatchVehicleSealCompleteConstract {
    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<View> {
    }
}
