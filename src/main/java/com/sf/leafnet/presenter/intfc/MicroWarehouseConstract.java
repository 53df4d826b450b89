/*
 * Empty contract pairing a View with its Presenter for the micro-warehouse screen.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MicroWarehouseConstract {

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
