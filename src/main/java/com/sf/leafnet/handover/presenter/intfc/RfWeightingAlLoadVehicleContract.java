/*
 * Declares the MVP contract for a loading screen that works with scales and SKU weights. The
 * presenter receives its context through setters such as setRequestID, setTaskInfo, setDestHqCode,
 * setMacAddr, setNotZoneAddr and setCheckRFID. It then handles submits, bag lookups, SKU weight
 * queries, intercept checks, deletes and RFID binding. The View gets each result with a
 * BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfWeightingAdvanceVehicleBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RfWeightingAlLoadVehicleContract {

    interface View extends MvpIView {

        void deleteAdvanceLoadExpressResult(ContentInfo deleteInfo, BaseException e);
        /**
         * The only View method here that returns a value, letting the presenter read a screen
         * checkbox on demand.
         */
        boolean getNcFlagCheckStatus();
        void showStowageInterceptDialog(RlsWaybillBean dto, boolean fromRFIDScan, ContentInfo info, String rlsCode);

        /**
         * Takes no message, unlike the progress methods in the other load contracts.
         */
        void showProgress();

        void cancelProgress();
        /**
         * Takes back the task and info given to Presenter.onSubmit, so the screen can update the
         * row that was submitted.
         */
        void onSubmitResult(RfWeightingAdvanceVehicleBean task, ContentInfo info, BaseException e);

        /**
         * Answers Presenter.getBuildBagInfo; scanNo is the value that request took.
         */
        void onGetBuildBagInfoResult(String scanNo, BuildBagInfo buildBagInfo, BaseException e);

        void clearCurContainerResult(BaseException e);
        void querySKUWeightInfoResult(List<SKUWeightBean> items, BaseException e);
        void onGetOmcsVehicleTaskResult(RfOmcsLoadUnloadTaskRespBean respBean, BaseException e);
        void queryVCLoadDetailResult(QueryLoadedDetailResp itemBean, BaseException e, String destCode);

        void onLightScales(RlsWaybillBean dto, ContentInfo info);
        void downloadAdvanceLoadDetailResult(RfAlLoadedExpressRespBean bean, BaseException e);
        /**
         * fromBagNo tells the screen whether the merge started from a bag number rather than a
         * single waybill.
         */
        void commitWithMerge(RlsWaybillBean bean, boolean fromBagNo, ContentInfo info);
        void bindRFIDResult(BaseException e);
        void showBindRFIDDialog(ContentInfo scanInfo);

        /**
         * Gather info flows both ways: the View takes it here, and
         * Presenter.setGatherInfoToPresenter passes it the other way.
         */
        void setGatherInfo(HandoverGatherInfo bean);

        void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto dto);

    }

    interface Presenter extends MvpIPresenter<RfWeightingAlLoadVehicleContract.View>{

        void onSubmit(RfWeightingAdvanceVehicleBean task, ContentInfo info, RfOmcsVehicleLoadTaskBean rfOmcsTaskAddBean, String mainTask);
        void getBuildBagInfo(String scanNo);
        void clearCurContainer();
        /**
         * srcFrom is also supplied through setRequestID, so this call can carry a different origin
         * than the one stored there.
         */
        void queryInterceptInfo(WaybillEntity info, String srcFrom);

        void querySKUWeightInfo(String waybillNo);

        void getOmcsVehicleTask(String taskNo);
        /**
         * macAddr is passed here even though setMacAddr also stores one on the presenter.
         */
        void queryVCLoadDetail(String taskNo, String plateNo, String macAddr, String expressNo);
        /**
         * Answers through View.deleteAdvanceLoadExpressResult, which takes the same ContentInfo
         * back.
         */
        void deleteAdvanceLoadExpress(ContentInfo info, String deleteExpress);
        void downloadAdvanceLoadDetail();
        void bindRFID(RFIDBindPackageNoBean data);

        void setRequestID(String requestID, String plateNo, String srcFrom);

        void setTaskInfo(RfOmcsVehicleLoadTaskBean loadTaskBean, String userCode);

        void setDestHqCode(String rlsHqCode);

        /**
         * Unlike setCheckRFID in the load contract, this takes the bind data along with the flag.
         */
        void setCheckRFID(boolean b, RFIDBindPackageNoBean data);
        void setNotZoneAddr(String rlsZoneCode);

        void setMacAddr(String macAddr);
        void setGatherInfoToPresenter(HandoverGatherInfo gatherInfo);
    }

}
