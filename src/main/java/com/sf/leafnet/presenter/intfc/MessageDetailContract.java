/*
 * Empty Presenter and View contract for the message-detail screen, declaring no operations.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// MessageDetailContract
//
// 消息详情
//
//*****************************
public interface MessageDetailContract {

    interface Presenter extends MvpIPresenter<View> {

    }

    interface View extends MvpIView {
    }
}
