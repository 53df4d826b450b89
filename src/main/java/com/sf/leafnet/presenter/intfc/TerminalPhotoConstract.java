/*
 * Pairs a presenter and a view that add nothing to the base MVP interfaces.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface TerminalPhotoConstract {

    interface Presenter extends MvpIPresenter<View>{}

    interface View extends MvpIView {
    }
}
