/*
 * Declares lookups for the original vehicle's task. One request finds a task id by vehicle logo,
 * and the vehicle logo is returned with the result. Another loads OmcsWholeLineLoadUnloadTaskDto
 * task info by id, and each callback carries a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ChangeVehicleWithTaskOrgTagContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryOrgTaskIDByVehicleLogo(String curVehicleLogo);

        void queryOrgTaskInfoByID(String taskId);
    }


    interface View extends MvpIView {
        void cancelProgress();

        void showProgress();

        void onQueryOrgTaskIDByVehicleLogoResult(String taskID, BaseException e, String curVehicleLogo);

        void onQueryOrgTaskInfoByIDResult(OmcsWholeLineLoadUnloadTaskDto taskDto, BaseException e);
    }
}
