/*
 * MVP contract for binding a package number to a unit number. It has two presenter methods with
 * the same parameters, one named for AOI, and a single view result callback.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildUnitContract {
    interface View extends MvpIView {
        void onBindPackageResult(String packageNo, BaseException ex);
    }

    interface Presenter extends MvpIPresenter<View> {
        void onBindPackageNo(String packageNo, String unitNo);
        void onBindPackageNoForAOI(String packageNo, String unitNo);
    }
}
