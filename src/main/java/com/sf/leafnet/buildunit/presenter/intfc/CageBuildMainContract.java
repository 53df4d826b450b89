/*
 * Empty MVP contract: its view and presenter interfaces add nothing to their base interfaces.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CageBuildMainContract {
    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
