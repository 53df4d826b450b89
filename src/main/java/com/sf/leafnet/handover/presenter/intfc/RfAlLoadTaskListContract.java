/*
 * Contract for the advance-load task list screen. The presenter queries the task list, creates a
 * container from an RfAlContainerInfo, and fetches the vehicle task for a chosen
 * OmcsLoadBatchBean. Each of the three View callbacks pairs its result with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RfAlLoadTaskListContract {


    interface View extends MvpIView {

        void createAlContainerResult(RfAlContainerInfo containerInfo, BaseException e);

        void onQueryAlTaskListResult(OmcsLoadTaskListRespBean loadTaskListRespBean, BaseException e);

        /**
         * Carries an OmcsLoadBatchBean next to the response, the same type that getOmcsVehicleTask
         * takes.
         */
        void resultOmcsVehicleTask(RfOmcsLoadUnloadTaskRespBean respBean, OmcsLoadBatchBean batchBean, BaseException e);
    }


    interface Presenter extends MvpIPresenter<View> {

        void createAlContainer(RfAlContainerInfo containerInfo);

        void queryAlTaskList();

        void getOmcsVehicleTask(OmcsLoadBatchBean loadBatchBean);
    }
}
