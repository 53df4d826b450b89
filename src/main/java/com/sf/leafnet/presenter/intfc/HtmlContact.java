/*
 * Empty contract that links a View type to its Presenter and declares no operations.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface HtmlContact {

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {


    }
}
