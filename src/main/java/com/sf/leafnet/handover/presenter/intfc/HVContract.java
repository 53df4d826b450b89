/*
 * MVP contract with a single request, queryWaitHandleEasyStolen by PDA code, whose
 * HVDeliveryListRespBean answer reaches the View through onQueryResult.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.HVDeliveryListRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface HVContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryWaitHandleEasyStolen(String pdaCode);
    }

    interface View extends MvpIView {
        void onQueryResult(HVDeliveryListRespBean result);
    }
}
