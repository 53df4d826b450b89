/*
 * Declares lookups for the new vehicle's task. One request finds a task id by vehicle logo and
 * another finds task info by id. The view has two callbacks for task info, one taking an
 * OmcsWholeLineLoadUnloadTaskDto and the other an RfOmcsLoadUnloadTaskRespBean, each with a
 * BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ChangeVehicleWithTaskNewTagContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryNewTaskIDByVehicleLogo( String curVehicleLogo);

        void queryNewTaskInfoByID(String taskID);
    }


    interface View extends MvpIView {
        void cancelProgress();

        void showProgress();

        void onQueryNewTaskIDByVehicleLogoResult(String taskID, BaseException e, String curVehicleLogo);

        void onQueryNewTaskInfoByIdResult(OmcsWholeLineLoadUnloadTaskDto taskDto, BaseException e);

        void onQueryNewTaskInfoByIdRlt(RfOmcsLoadUnloadTaskRespBean bean, BaseException e);
    }
}
