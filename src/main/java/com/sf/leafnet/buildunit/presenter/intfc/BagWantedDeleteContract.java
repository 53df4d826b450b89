/*
 * Declares a presenter that queries interception info for a waybill in a bag and deletes it, and a
 * view that shows progress and refreshes its list by waybill number.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BagWantedDeleteContract {

    interface Presenter extends MvpIPresenter<View> {

        void queryInterceptInfo(String waybillNo, String bagCode);

        void deleteWaybill(String waybillNo, String bagCode);
    }

    interface View extends MvpIView {

        void showProgress(String msg);

        void refreshAdapter(String waybillNo);

        void hideProgress();
    }

}
