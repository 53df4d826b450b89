/*
 * The presenter asks for an exception data summary with no arguments. The view receives a list of
 * ExceptionMonitorBean together with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.ExceptionMonitorBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ExceptionContacts {
    interface View extends MvpIView {
        void dataSummary(List<ExceptionMonitorBean> result, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void exceptionDataSummary();
    }
}
