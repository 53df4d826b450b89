/*
 * Declares the cage entry contract: the presenter looks up a cage by express number or creates a
 * temporary one. The view gets lookup results keyed by either a cage ID or an express number, a
 * create result, a separate lookup failure callback, and hooks to show and cancel progress.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 功能描述：新建集包、查看集包contract
 */

public interface WeightCageBuildInitContract {

    interface View extends MvpIView {
        void onQueryCageInfoFail(String expressNo, BaseException e);
        void onQueryCageInfoResultWithCageID(String cageID,
                                             BigCustomerCageBean cage,
                                             BaseException e);
        void onQueryCageInfoResultWithExpressNo(String expressNo,
                                                BigCustomerCageBean cage,
                                                BaseException e);
        void onCreateTempCageResult(BigCustomerCageBean bcc, BaseException e);

        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void onQueryCageInfoByExpress(String expressNo);

        void onCreateTempCage(String expressNo, int scanRes);

    }
}
