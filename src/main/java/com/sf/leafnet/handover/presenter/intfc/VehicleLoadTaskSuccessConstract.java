/*
 * Empty MVP contract: only the base MvpIView and MvpIPresenter methods apply.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 完成装车任务
 */
public interface VehicleLoadTaskSuccessConstract {
    interface View extends MvpIView {
    }

    public interface Presenter extends MvpIPresenter<View> {

    }
}
