/*
 * The presenter requests department codes for a site code, and the view receives them as a list of
 * strings together with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ChangeOfVenueContract {
    interface View extends MvpIView {
        void getDeptCodeListResult(List<String> deptCodeList, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getDeptCodeList(String siteCode);
    }
}
