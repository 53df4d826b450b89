/*
 * All three presenter methods share user, route, net and carnet codes, and commit and
 * uploadPictures also take a list of picture paths. The view reports completion through
 * commitResult with a Throwable, and shows or hides progress.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CheckBoxContact {

    interface View extends MvpIView {
        void commitResult(Throwable ex);
        void showProgress();
        void hideProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void commit(List<String> pathList, String userCode, String routeCode, String netCode, String carnetCode);

        void uploadPictures(List<String> pathList, String userCode, String routeCode, String netCode, String carnetCode);

        void gatherCheckBox(String userCode, String routeCode, String netCode, String carnetCode, String path, String downloadRoute);
    }
}
