/*
 * Contract for uploading a security-check record: the Presenter sends one request bean, and the
 * View gets either a result string or a failure message.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.SafetyCheckRequestBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SecurityPassConstract {
    interface View extends MvpIView {
        /**
         * 上传安检信息结果
         */
        void uploadWaybillResult(String result);

        /**
         * 上传安检信息结果失败
         */
        void uploadWaybillResultFailed(String errorMsg);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * 上传安检信息
         */
        void uploadSecurityCheck(SafetyCheckRequestBean requestBean);
    }
}
