package com.sf.basebiz.mvp;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * Contract of screens that need no presenter of their own; BaseActivity gives them a
 * CommonPresenter.
 */
public interface CommonMvpContract {
    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<View> {
    }
}
