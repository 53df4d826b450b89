/*
 * Empty MVP contract: View and Presenter add nothing to MvpIView and MvpIPresenter.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 仓库删除板车运单逻辑
 */
public interface StorageDelWaybillConstract {
    interface View extends MvpIView {


    }

    public interface Presenter extends MvpIPresenter<View> {

    }
}
