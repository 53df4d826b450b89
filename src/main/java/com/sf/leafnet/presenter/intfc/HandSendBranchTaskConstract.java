/*
 * The presenter fetches a branch task list by org code and uploads branch exception requests. The
 * view receives the list result with a boolean flag and two message strings, and the upload result
 * with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.HandSendBranchInfoRes;
import com.sf.leafnet.bean.HandSendBranchTask;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HandSendBranchTaskConstract {
    interface View extends MvpIView {

        void queryBranchTaskListResult(HandSendBranchInfoRes mHandSendBranchInfoRes, boolean result, String resultMsg, String errorMsg);

        /**
         * The upload call passes a HandSendBranchTask alongside the requests, and this callback
         * carries a HandSendBranchTask back with the result.
         */
        void uploadBranchExceptionResult(boolean isSuccess, BaseException exception, HandSendBranchTask handSendBranchTask);


    }

    interface Presenter extends MvpIPresenter<View> {
        //获取网点任务列表
        void queryBranchTaskList(String orgCode);

        //网点异常点上报
        void uploadBranchException(List<UploadBranchExceptionReq> handSendUploadBranchExceptionReqs,HandSendBranchTask handSendBranchTask);

    }
}
