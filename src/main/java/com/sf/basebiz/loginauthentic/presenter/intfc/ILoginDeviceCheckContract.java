/*
 * MVP contract for the device check step: the presenter fetches and confirms a check code, and the
 * view gets a success flag plus the BaseException on failure.
 */
package com.sf.basebiz.loginauthentic.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ILoginDeviceCheckContract {
    interface Presenter extends MvpIPresenter<View> {
        void getCheckCode();

        void confirmCheckCode(String checkCode);
    }

    interface View extends MvpIView {
        void onGetCheckCodeResult(boolean result, BaseException e);

        void onConfirmCheckCodeResult(boolean result, BaseException e);
    }
}
