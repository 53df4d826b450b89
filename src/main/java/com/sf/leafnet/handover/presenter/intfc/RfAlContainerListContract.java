/*
 * Contract for listing advance-load containers: getAdvanceLoadList takes a task number and a
 * vehicle number, and the list comes back through getAdvanceLoadListResult together with a
 * BaseException for the failure path.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RfAlContainerListContract {

    interface View extends MvpIView {

        void getAdvanceLoadListResult(List<RfAlContainerInfo> alContainerInfos, BaseException e);
    }


    interface Presenter extends MvpIPresenter<View> {

        void getAdvanceLoadList(String taskNo, String vehicleNo);
    }
}
