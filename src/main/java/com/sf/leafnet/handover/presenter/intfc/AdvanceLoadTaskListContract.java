/*
 * Declares the presenter and view for an advance-load task list. Each of the three presenter
 * requests has a view callback that takes the result and a BaseException, so the view handles both
 * outcomes in one method.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface AdvanceLoadTaskListContract {
    interface Presenter extends MvpIPresenter<View> {
        void getSelectTaskDetail(String waybillNo);
        void createAdvanceLoadContainer(VContainerInfo vContainerInfo);
        void getOMCSVehicleTask(String vehicleNo, int isLoadEndTask);
    }


    interface View extends MvpIView {
        /**
         * The callback also returns a selectVehicleNo, although the request it pairs with takes
         * only a waybill number.
         */
        void getSelectTaskDetailResult(List<LoadSealTaskListResp> listResp,BaseException e,String selectVehicleNo);
        void createAdvanceLoadContainerResult(VContainerInfo vContainerInfo, BaseException exception);
        void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto taskDto, int oldVehicleLogoVo, BaseException e);
    }
}
