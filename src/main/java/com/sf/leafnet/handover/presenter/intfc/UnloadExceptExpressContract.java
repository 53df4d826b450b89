/*
 * Empty MVP contract: View and Presenter add no methods beyond MvpIView and MvpIPresenter.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 卸车异常件管理
 */
public interface UnloadExceptExpressContract {
    interface View extends MvpIView {
    }

    public interface Presenter extends MvpIPresenter<View> {

    }
}
