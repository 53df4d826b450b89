/*
 * Empty MVP contract whose View and Presenter add no methods to what MvpIView and MvpIPresenter
 * already declare.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface HVMainContract {

    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<View> {
    }
}
