/*
 * Empty view and presenter interfaces that add nothing beyond the MvpIView and MvpIPresenter base
 * types.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CheckLoginDialogActivityContract {

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
