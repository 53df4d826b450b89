/*
 * MVP contract for high-value vehicle loading: the Presenter turns each scanned waybill or
 * container into a load-task update, after checks on intercept rules, destination, cage, asset id,
 * RFID binding, built bag and sub-main splitting, and then submits the whole load. The View
 * receives each step's result and opens the dialog the step needs. Many calls pass a
 * TaskReqDestBean, an isDest flag and a position or idx back and forth, so a result can be matched
 * to the destination item it concerns. The View also answers getDestItemPosition and
 * getTaskDestDeptCode for the presenter to read.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.HighValueUploadExpressInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HighValueLoadVehicleContract {

    interface View extends MvpIView {
        /**
         * The scanning toggle is separate from the progress calls.
         */
        void setScanEnable();

        void cancelProgress();

        void showProgress(String msg);

        /**
         * Receives the ScanExpressPosition and WaybillEntity that onUpdateLoadTask was given, with
         * isSingle added.
         */
        void onUpdateLoadTaskResult(boolean isSingle, ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity waybillEntity);

        void resultLoadScanExpress(List<HighValueUploadExpressInfo> bean, BaseException e);

        void submitHVLoadResult(BaseException baseException);

        /**
         * Gets the content, waybill, container and fvp numbers of the failed upload.
         */
        void fvpUploadFail(ContentInfo contentInfo, String waybillNo, String containerNo, String fvpNo);

        /**
         * Reports success as a boolean and a message. packageNo is an int, the same as in
         * onDeleteTaskLoadListByExpress.
         */
        void resultDeleteScanExpress(boolean isSuccess, String errorMsg,int packageNo, ContentInfo contentInfo);

        void bindRFIDResult(BaseException e);

        /**
         * Takes the same arguments as judgeInterceptInfo, including forceCommit.
         */
        void showLimitTypeInterceptDialog(RlsWaybillBean rlsWaybillBean, TaskReqDestBean reqDestBean, boolean isDest, String waybillNo, String containerNo, String fvpNo, boolean forceCommit);

        /**
         * position, reqDestBean and isDest come back unchanged from getCageInfo, which names the
         * first one idx.
         */
        void getCageInfoResult(CSContainerResBean cageResBean, int position, TaskReqDestBean reqDestBean, boolean isDest,  BaseException e);

        /**
         * Carries fromScan in addition to the values passed to bindCageId.
         */
        void bindCageIdResult(String fromScan,  int position, TaskReqDestBean reqDestBean, boolean isDest, BaseException e);

        /**
         * Gets the index, the destination, the waybill entity and its intercept data, so the view
         * can place the express under the right destination.
         */
        void addToExpress(int idx, TaskReqDestBean reqDestBean, boolean isDest, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean);

        void onInterceptCancle();

        void showBindRFIDDialog(TaskReqDestBean reqDestBean, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean);

        /**
         * Carries the waybill and container numbers and the cage response, so the view can show
         * the choices.
         */
        void showSelectDestDialog(String waybillNo, TaskReqDestBean reqDestBean, boolean isDest, WaybillEntity waybillEntity,
                                  RlsWaybillBean rlsWaybillBean, String containerNo, CSContainerResBean cageResBean);

        void getBuildBagInfoResult(String qrCode,  BuildBagInfo buildBagInfo, BaseException e, String containerNo);

        /**
         * Same shape as bindCageIdResult but for checkAssetIdUsable.
         */
        void checkAssetIdUsableResult(String fromScan, int idx, TaskReqDestBean reqDestBean, boolean isDest, BaseException e);

        /**
         * Carries both the load task and the content, so the view can resume the upload once the
         * user decides.
         */
        void showSubMainBuildDialog(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean taskBean, String waybillNo, String containerNo,
                                    int idx, String fvpNo);

        void showInterceptDialog(String waybillNo, TaskReqDestBean reqDestBean, boolean isDest, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean);

        /**
         * Carries the list of waybill numbers to separate together with the task and the position.
         */
        void showSubMainSeparationDialog(RfOmcsVehicleLoadTaskBean taskBean, ContentInfo contentInfo, int idx, String fvpNo, List<String> separationWaybillNoList);

        int getDestItemPosition();

        String getTaskDestDeptCode();
    }

    interface Presenter extends MvpIPresenter<View> {
        void acquireUploadLoadExpress(String fromScan,String originStr,  String containerNo);

        /**
         * Stores three destination codes together, for later calls that need the task destination.
         */
        void setTaskDestHqCode(String taskDestCode, String taskDestHqCode, String taskDestDeptCode);

        void setGatherInfo(HandoverGatherInfo gatherInfo);

        /**
         * packageNo here is a ScanExpressPosition, while onDeleteTaskLoadListByExpress takes
         * packageNo as an int.
         */
        void onUpdateLoadTask(RfOmcsVehicleLoadTaskBean loadTaskBean, ContentInfo contentInfo, ScanExpressPosition packageNo, boolean isDest, WaybillEntity waybillEntity);

        /**
         * Takes both the load task and the list of HighValueHandoverInfo, plus a container number.
         */
        void submitHVLoad(RfOmcsVehicleLoadTaskBean loadTaskBean, List<HighValueHandoverInfo> loadTaskBeanList, String containerNo);

        void bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean);

        void onDeleteTaskLoadListByExpress(RfOmcsVehicleLoadTaskBean loadTaskBean, ContentInfo contentInfo, String containerNo,int packageNo);

        /**
         * forceCommit is passed through, and showLimitTypeInterceptDialog receives it back.
         */
        void judgeInterceptInfo(RlsWaybillBean rlsWaybill, TaskReqDestBean reqDestBean, boolean isDest, String waybillNo, String containerNo, String fvpNo, boolean forceCommit);

        void getCageInfo(int idx, TaskReqDestBean reqDestBean, boolean isDest);

        void bindCageId(String fromScan, int idx, TaskReqDestBean reqDestBean, boolean isDest);

        /**
         * Takes both a WaybillEntity and a waybill number, plus the container and fvp numbers.
         */
        void queryWaybillDest(TaskReqDestBean reqDestBean, boolean isDest, WaybillEntity wbEntity, String waybillNo, String containerNo, String fvpNo);

        void getBuildBagInfo(String fromScan, String containerNo);

        void checkAssetIdUsable(String fromScan, int idx, TaskReqDestBean reqDestBean, boolean isDest);

        /**
         * Shares its parameters with onUpdateLoadTaskForSubMain, but the two differ in whether the
         * sub-main check runs.
         */
        void uploadWithoutSubMainCheck(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean task, int position, String vehicleNo);

        /**
         * A setter for a flag, with no matching result callback.
         */
        void setCheckRFID(boolean isCheckRFID);

        void onUpdateLoadTaskForSubMain(RfOmcsVehicleLoadTaskBean loadTaskBean, ContentInfo contentInfo, int position, String vehicleNo);
    }
}
