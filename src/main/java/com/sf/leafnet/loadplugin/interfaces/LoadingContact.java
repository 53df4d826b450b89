/*
 * Declares the contract for the plug-in's start: the view gets the results for the host user, the
 * department check, the switches, and progress and failure states, while the presenter holds the
 * steps that produce them.
 */
package com.sf.leafnet.loadplugin.interfaces;

import android.app.Activity;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.DeptCodeBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/** The plug-in start: the user from the host, the department to work in, then the switches. */
public interface LoadingContact {

    /**
     * Implemented by the start screen; each callback reports one step's outcome back from the
     * presenter.
     */
    interface View extends MvpIView {
        void userInfoResult(boolean success);

        /**
         * Receives the department list or the exception from the mixed-user check, so the view
         * must handle both arguments.
         */
        void checkMixResUserResult(List<DeptCodeBean> responseData, BaseException ex);

        void loadOnOffInfoResult();

        void showProcess();

        void hideProcess();

        void loadFailure();

        void loadPositionFailure();
    }

    /**
     * Bound to a View through MvpIPresenter; the Activity-taking steps use that Activity as their
     * context.
     */
    interface Presenter extends MvpIPresenter<View> {
        void loadUserInfo(Activity context);

        void checkOrgCode(String orgCode);

        void loadOnOffInfo(Activity context);

        void checkMixResUser(String empCode);

        void getCommonInfo(String empCode);

        /**
         * Takes the chosen DeptCodeBean to record as the common department.
         */
        void uploadCommonOrgCode(DeptCodeBean bean);
    }
}
