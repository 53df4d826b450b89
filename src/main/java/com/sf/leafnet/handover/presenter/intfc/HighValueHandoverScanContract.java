/*
 * MVP contract for the high-value handover scan: the Presenter fetches a vehicle task code from a
 * scanned string and checks a user by employee number, and the View gets the checked RespUserBean
 * with an org code and an error.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface HighValueHandoverScanContract {

    interface View extends MvpIView {
        void showProgress();

        void showErrorToast(String msg);

        void cancelProgress();

        void getCheckResUserResult(RespUserBean respUser, String orgCode, BaseException e);

    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * taskType is an int, the same as in getOMCSVehicleTask in the scan contracts.
         */
        void getVehicleTaskCode(String originStr, int taskType);

        void getCheckResUser(String empNo);
    }
}
