/*
 * Declares the presenter and view pair for a paged list of exceptions to handle. Unlike the
 * feedback contract, the list request has no source argument, and the view has no refresh control.
 * Requests go from the view to the presenter, and results come back through view methods that
 * carry a response together with a BaseException. The view also hands out its current list of
 * exception entries.
 */
package com.sf.except.presenter.constacts;

import android.content.Context;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HandleFragmentConstract {


    interface Presenter extends MvpIPresenter<View> {

        void getExceptReportListByPage(PageBean pageBean, int exceptionType, String waybillNo, List<String> deptCodeList);

        void getExceptDetail(String waybillNo, String exceptionId, String deptCode, String userCode);

        void getExceptionWaybillDetail(String content, String exceptionId, String deptCode, String userCode);
    }

    interface View extends MvpIView {

        void onExceptReportListByPageResult(PageBean pageBean, ExceptionListResp resp, BaseException e);

        Context getContext();

        void hideLoadingDialog();

        void showLoadingDialog();

        void showCallHospitalDialog(String exceptionType, String waybillNo, String exceptionDesc,
                                    String exceptionPriority, String exceptionSource);

        void onExceptDetail(WaybillExceptionDetailAppRes result, String source, BaseException e);

        void onWaybillPrintDetailResult(WaybillExceptionDetailAppRes result, String source, BaseException e);

        /**
         * Returns the exception entries the view holds, which gives presenter code access to the
         * list on screen.
         */
        List<ExceptionInfoResp> getExcetionList();


    }
}
