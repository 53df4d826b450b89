/*
 * Sends a container query with a printer and a scanned number to the presenter, and gives the View
 * a QueryContainerInfoResp with a BaseException; showProgress and cancelProgress are declared
 * alongside.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SpecialBuildPrintContract {

    interface Presenter extends MvpIPresenter<View> {

        void queryContainerInfo(String printer, String scanNo);
    }

    interface View extends MvpIView {

        // 查询容器信息返回
        void onQueryContainerInfoResult(QueryContainerInfoResp queryContainerInfoResp, BaseException e);

        void showProgress();

        void cancelProgress();
    }
}
