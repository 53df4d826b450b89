/*
 * Declares an MVP contract with one presenter request, which takes a vehicle number and a task id,
 * and one view callback that receives a VContainerInfo list together with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface AdvanceLoadContainerListContract {
    interface Presenter extends MvpIPresenter<View> {
        void getAdvanceLoadList(String vehicleNo,String taskId);
    }


    interface View extends MvpIView {
        void getAdvanceLoadListResult(List<VContainerInfo> result, BaseException e);
    }
}
