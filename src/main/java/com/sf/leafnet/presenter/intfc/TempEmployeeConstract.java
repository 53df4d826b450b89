/*
 * Contract for checking a temporary employee's personal ID: the Presenter validates one string,
 * and the View gets a success or error call, neither carrying any detail.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface TempEmployeeConstract {

    interface View extends MvpIView {

        /**
         * 身份证校验成功
         */
        public void checkIDSuccess();

        /**
         * 身份证校验失败
         */
        public void checkIDError();
    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 15 / 18位身份证信息校验
         */
        public void checkIDInfo(String personID);
    }
}
