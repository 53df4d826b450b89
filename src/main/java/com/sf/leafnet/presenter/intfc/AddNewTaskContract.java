/*
 * The presenter sends a StopPointInfoBean list to fixSiteListInfo and uploads branch exception
 * requests. The view shows and cancels a progress tip and receives both results.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface AddNewTaskContract {
    interface View extends MvpIView {
        void showProgress(String tip);

        void cancelProgress();

        /**
         * Reports the outcome as a boolean with the returned list plus a raw result code and
         * message, not as a BaseException like the upload callback.
         */
        void fixSiteListInfoResult(boolean isSuccess, List<StopPointInfoBean> list, String resultCode, String resultMsg);

        void uploadBranchExceptionResult(boolean isSuccess, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void fixSiteListInfo(List<StopPointInfoBean> list);

        void uploadBranchException(List<UploadBranchExceptionReq> list);
    }
}
