/*
 * Declares the presenter and view pair for a paged list of investigation tasks, which can be
 * filtered by status. Besides loading pages and details, the presenter can revoke a task. The view
 * gets the result of each request through a callback, and a failed detail lookup has its own
 * method with no arguments.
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

public interface InvestigationFragmentConstract {


    interface Presenter extends MvpIPresenter<View> {

        void getExceptReportListByPage(PageBean pageBean, int exceptionType, String waybillNo, int status,
                                       List<String> deptCodeList);

        void getExceptDetail(String waybillNo, String exceptionId, String deptCode, String userCode);

        void getExceptionWaybillDetail(String content, String exceptionId, String deptCode, String userCode);

        /**
         * The view's onRevocationInvestTaskResult takes the same position and task, so the view
         * can update that row once the call finishes.
         */
        void getRevocationInvestTask(int position, ExceptionInfoResp taskInfo);
    }

    interface View extends MvpIView {

        void onExceptReportListByPageResult(PageBean pageBean, ExceptionListResp resp, BaseException e);

        Context getContext();

        void hideLoadingDialog();

        void showLoadingDialog();

        void onRevocationInvestTaskResult(int position, ExceptionInfoResp taskInfo, BaseException exception);

        void showCallHospitalDialog(String exceptionType, String waybillNo, String exceptionDesc,
                                    String exceptionPriority, String exceptionSource);

        void onExceptDetail(WaybillExceptionDetailAppRes result, String source, BaseException e);

        /**
         * Reports a failed detail lookup separately from onExceptDetail, which carries a
         * BaseException instead.
         */
        void onExceptDetailFalse();

        List<ExceptionInfoResp> getExcetionList();


    }
}
