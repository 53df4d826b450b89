/*
 * Contract for choosing containers to load. The presenter fetches the container list for a task
 * and vehicle, loads a selected container with its seal details, and queries or clears cold
 * container details by container number. Each of the four View callbacks receives its result
 * together with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.ColdContainerDetailBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.Map;

public interface RfAlSelectToLoadContract {

    interface View extends MvpIView {
        void getContainerListResult(RfVcQueryContainersResultBean resultBean, BaseException e);

        /**
         * Receives the container number as well as the detail bean, so the view can match the
         * result to the container it asked about.
         */
        void queryColdContainerDetailsResult(ColdContainerDetailBean queryContainerDetails, String containNo, BaseException e);

        void loadSelectedContainerResult(RfAlLoadedExpressRespBean loadedExpressRespBean, BaseException e);

        void clearColdContainerResult(BaseException e);
    }


    interface Presenter extends MvpIPresenter<View> {
        void getContainerList(String taskNo, String vehicleNo);

        /**
         * Takes thirteen arguments in a fixed order, including nine adjacent String parameters
         * (taskNo, vehicleNo, flowCodes, containerNo, requireId, ladingCode, remark, sealCode,
         * sealType), so swapped arguments still compile. isFromScan is a boxed Boolean, which the
         * type allows to be null, unlike the primitive long currentTime.
         */
        void loadSelectedContainer(RfAlContainerInfo containerInfo, Map<String, String> sealInfoMap,
                                   String taskNo, String vehicleNo, String flowCodes, String containerNo,
                                   String requireId, String ladingCode, long currentTime, String remark,
                                   Boolean isFromScan, String sealCode, String sealType);

        void clearColdContainer(String containNo);

        void queryColdContainerDetails(String containNo);

    }
}
