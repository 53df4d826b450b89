/*
 * Declares a presenter that saves shelf information with a shelf code, school code and remark, and
 * a view that gets the shelf code and any BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildShelfInfoAddContract {

    interface Presenter extends MvpIPresenter<BuildShelfInfoAddContract.View> {
        void saveShelfInfo(String shelfCode, String schoolCode, String remark);
    }

    interface View extends MvpIView {
        void onSaveShelfInfoResult(String shelfCode, BaseException baseException);
    }
}
