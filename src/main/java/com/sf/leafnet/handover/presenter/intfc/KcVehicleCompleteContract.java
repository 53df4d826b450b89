/*
 * Declares an empty MVP contract for the Kc vehicle complete screen: the Presenter is typed to the
 * View and neither declares methods.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface KcVehicleCompleteContract {

    interface Presenter extends MvpIPresenter<KcVehicleCompleteContract.View> {
    }

    interface View extends MvpIView {
    }
}
