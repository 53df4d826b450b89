/*
 * Pairs a presenter that loads department properties through an ICallBack2 callback with a view
 * that declares no methods of its own.
 */
package com.sf.except.presenter.constacts;

import com.sf.basebiz.net.ICallBack2;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ExceptBottomTabConstract {

    interface Presenter extends MvpIPresenter<View> {
        void getDeptProperty(ICallBack2 callBack2);
    }

    interface View extends MvpIView {

    }
}
