/*
 * Empty contract pairing a View with its Presenter for the problem-parcel photo screen.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ProblemExpressPhotographConstract {

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
