/*
 * Declares the presenter and view pair for a paged list of exception feedback. The view asks the
 * presenter to load a page or fetch a detail. The presenter reports back through the view's result
 * methods, each of which takes a response alongside a BaseException. The view also exposes
 * loading-dialog and refresh controls, so the presenter can show progress around its requests.
 */
package com.sf.except.presenter.constacts;

import android.content.Context;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.PageBean;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface FeedbackContact {


    interface Presenter extends MvpIPresenter<View> {

        /**
         * The result method takes the same PageBean type, which lets the view match a response to
         * the page it asked for.
         */
        void getExceptReportListByPage(PageBean pageBean, int exceptionType, String waybillNo, int source,
                                       List<String> deptCodeList);

        void getExceptDetail(String waybillNo, String exceptionId, String deptCode, String userCode);

        void getExceptionWaybillDetail(String content, String exceptionId, String deptCode, String userCode);
    }


    interface View extends MvpIView {

        void setRefreshing(boolean refresh);

        void onExceptReportListByPageResult(PageBean pageBean, ExceptionListResp resp, BaseException e);

        Context getContext();

        void hideLoadingDialog();

        void showLoadingDialog();

        void showCallHospitalDialog(String exceptionType, String waybillNo, String exceptionDesc,
                                    String exceptionPriority, String exceptionSource);

        void onExceptDetail(WaybillExceptionDetailAppRes result, String source, BaseException e);

        /**
         * Has the same parameters as onExceptDetail but gives waybill-print lookups a separate
         * result path.
         */
        void onWaybillPrintDetailResult(WaybillExceptionDetailAppRes result, String source, BaseException e);

        void onGetChangeSendTimeResult(Integer count);
    }
}
