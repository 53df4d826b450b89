/*
 * Contract for a load-detail screen: queryLoadDetail asks for loaded items by task, plate and
 * express number, and the View gets the response with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RfOmcsLoadVehicleDetailContract {

    interface View extends MvpIView {
        void queryLoadDetailResult(QueryLoadedDetailResp queryResp, BaseException e);
    }

    interface Presenter extends MvpIPresenter<RfOmcsLoadVehicleDetailContract.View> {
        void queryLoadDetail(String task, String plateNo, String expressNo);
    }
}
