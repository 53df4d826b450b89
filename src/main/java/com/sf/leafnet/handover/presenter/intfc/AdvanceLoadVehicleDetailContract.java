/*
 * Declares a presenter request for loaded container detail by container number, vehicle number and
 * task id, and a view callback that takes a QueryVCLoadedDetailResp with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AdvanceLoadVehicleDetailContract {
    interface Presenter extends MvpIPresenter<View> {
       void queryVCLoadDetail(String containerNo,String vehicleNo,String taskId);
    }


    interface View extends MvpIView {

        void queryVCLoadDetailResult(QueryVCLoadedDetailResp detailResp, BaseException exception);

    }
}
