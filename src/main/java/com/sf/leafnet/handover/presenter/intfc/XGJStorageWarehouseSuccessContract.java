/*
 * Pairs an empty view with an empty presenter through the generic MVP base interfaces.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface XGJStorageWarehouseSuccessContract {

    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<XGJStorageWarehouseSuccessContract.View> {
    }
}
