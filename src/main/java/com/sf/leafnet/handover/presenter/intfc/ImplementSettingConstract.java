/*
 * Declares the MVP contract for adding one key/value setting, with the View getting the new id as
 * a String.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ImplementSettingConstract {

    interface View extends MvpIView {
        void showProgress(String content);
        void cancelProgress();
        void addParamSuccess(String id);
    }

    interface Presenter extends MvpIPresenter<View> {
        void addParam(String key, String value);
    }
}
