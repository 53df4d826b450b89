/*
 * MVP contract for changing the phone number: the presenter requests a code and commits the
 * change; the view gets each result as a String.
 */
package com.sf.basebiz.loginauthentic.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ChangePhoneContact {

    interface View extends MvpIView {

        void obtainCodeResult(String info);

        void commitResult(String info);

    }

    interface Presenter extends MvpIPresenter<View> {

        void getValidateCode(String phone);

        void commitChangePhone(String code, String phone);

    }
}
