/*
 * Contract for reporting a seal strip exception. The presenter uploads a code, a message and a
 * list of URLs. The View learns the outcome through one success flag and an exception.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 上传封条异常流程
 */
public interface SealStripExceptionUploadContract {
    interface View extends MvpIView {

        void onUploadResult(boolean isSucc, BaseException ex);
    }

    public interface Presenter extends MvpIPresenter<View> {

        void uploadExceptionInfo(String codeNum, String exMsg, List<String> urls);
    }
}
