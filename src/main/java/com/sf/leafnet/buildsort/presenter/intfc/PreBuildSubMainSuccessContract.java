/*
 * Contract behind PreBuildSubMainSuccessPresenter. It makes one RLS request by waybill number and
 * answers through one callback taking an exception, a SubMainUnitRLSBean and the couldPrint flag
 * given in the request.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @packageName : com.sf.leafnet.buildsort.presenter.intfc
 */
public interface PreBuildSubMainSuccessContract {
    interface Presenter extends MvpIPresenter<View> {
        void getPrintRLS(String waybillNo,boolean couldPrint);
    }

    interface View extends MvpIView {
        void getPrintRLSResult(BaseException baseException, SubMainUnitRLSBean result,boolean couldPrint);
    }
}
