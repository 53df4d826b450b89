/*
 * Fetches shelf history for a time range given as two Strings and gives it to the View as a list
 * of ShelfInfoBean with a Throwable rather than a BaseException. The View also declares canRequest
 * and callbacks to show and hide a progress dialog.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface SchoolShelfHistoryContact {
    interface View extends MvpIView {
        void canRequest(boolean canRequest);

        void queryHistoryResult(List<ShelfInfoBean> shelfInfoBeans, Throwable e);

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryHistory(String startTime, String endTime);
    }
}
