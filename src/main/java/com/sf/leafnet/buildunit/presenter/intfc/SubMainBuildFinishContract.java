/*
 * Declares a single-call contract: the presenter fetches printable RLS data by recipe id, and the
 * view receives the bean together with an exception.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SubMainBuildFinishContract {
    interface View extends MvpIView {
        void getPrintRLSResult(BaseException ex, SubMainUnitRLSBean rlsBean);
    }

    interface Presenter extends MvpIPresenter<SubMainBuildFinishContract.View> {
        void getPrintRLS(String recipeId);
    }
}
