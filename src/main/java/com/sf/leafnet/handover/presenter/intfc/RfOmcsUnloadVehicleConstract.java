/*
 * Declares the MVP contract for the vehicle-unloading scan screen. The presenter is given the
 * current task through setOmcsVehicleUnloadTaskDto and flags through setIsSortUnload and
 * setNeedCheckCodeList. It then takes scans, waybill and sort lookups, uploads, employee and GIS
 * reports, and high-value handover requests. Results come back on View callbacks such as
 * updateListUi, onCheckWaybillDeptCode and queryUnloadExpressResult. Unlike the load contract, two
 * presenter methods answer directly through return values.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.QueryEasyStolenContainerResp;
import com.sf.leafnet.handover.bean.UnloadTaskInfo;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;
import java.util.Map;

public interface RfOmcsUnloadVehicleConstract {

    interface View extends MvpIView {

        /**
         * Reports with a success flag and takes the scan, task and rls data back so the screen can
         * keep going with the same item.
         */
        void onCheckWaybillDeptCode(boolean success, ContentInfo scanInfo, RfOmcsVehicleUnloadTaskBean taskBean, RlsWaybillBean rlsWaybill);
        void resultDeleteScanExpress(List<ContentInfo> list);
        void finishActivity();
        void showEmpLandResult(AoiBean bean, RlsWaybillBean rlsWaybill);
        void oneKeyUnloadSuccess();
        void showProgress(String mess);
        void cancelProgress();
        /**
         * The parameter named position is a ContentInfo item, not an index, as in
         * showNeedOpenDialog, showSelectEmp and Presenter.onDeleteTaskLoadListByExpress.
         */
        void showDeleteDialog(ContentInfo position);
        void uploadEmpCodeSucc();
        void uploadEmpCodeFail();
        void showNotOpenDialog(String scanData, ContentInfo position);
        void showCarExceptionStopTip(String mess);
        void showColdReportDialog(String plateNo);
        void showQueryTempInfoByVCar(WarehouseTemperatureResp resp, BaseException e);
        void showRightDotNum(ContentInfo contentInfo, String scanData, RlsWaybillBean rlsWaybill);

        void showSuccessDialog(String mess);
        void showNeedOpenDialog(ContentInfo position);
        void showSelectEmp(ContentInfo position, RlsWaybillBean rlsWaybill);
        /**
         * Gets the full context of the scan, including plate, AOI data and a mapping flag, so the
         * confirmation tip can continue the upload without asking the presenter again.
         */
        void onShowExpressAddTip(String scanCode, ContentInfo info, RfOmcsVehicleUnloadTaskBean unloadTaskBean, boolean isHwbcAndHwtypeMapping ,String plateNo,  AoiBean dto, RlsWaybillBean rlsWaybill);
        /**
         * Answers Presenter.queryUnloadExpress with three counts; for example totalCount 10 with
         * finishedCount 4 leaves the screen to show the rest as still open.
         */
        void queryUnloadExpressResult(boolean needCheckBagCode, int totalCount, int needScanCount, int finishedCount, BaseException e);
        /**
         * Carries the AOI data, rls record and cold sort response together, and needGetGridCode
         * tells the screen whether a grid code lookup is still needed.
         */
        void updateListUi(List<ContentInfo> result, AoiBean dto, boolean needGetGridCode, RlsWaybillBean rlsWaybill, ColdSortInfoAppResp resp);
        void onTransferSubMainUpload(List<String> waybillNos, String deptCode, ConfirmCourierMatchAppReq req);

        // 高价值相关
        void submitHVUnloadResult(BaseException e);
        /**
         * Receives the plate and department along with the count, so the screen knows which
         * vehicle the number belongs to.
         */
        void setUnHandoverHVCount(int unHandoverCount, String plateNo ,String deptCode);
        // 易盗柜自用ui相关方法
        void setScanCount(int size);
        /**
         * Switches a mark indicator on the screen from a boolean set by the presenter.
         */
        void setMarkTextViewStatus(boolean isNeedMark);

        /**
         * posClose is the value given to Presenter.queryAndReportHighValueContainer.
         */
        void queryAndReportHighValueContainerResult(QueryEasyStolenContainerResp resp, boolean posClose, BaseException e);
        /**
         * Answers Presenter.uploadUnloadFvp31 with a plain success flag.
         */
        void onUploadUnloadFvp31Result(boolean result);

    }

    interface Presenter extends MvpIPresenter<RfOmcsUnloadVehicleConstract.View> {
        void setOmcsVehicleUnloadTaskDto(RfOmcsVehicleUnloadTaskBean task);
        void parseExpressCode(String data, RfOmcsVehicleUnloadTaskBean bean);
        void resetData();
        /**
         * Returns its answer directly instead of through a View callback.
         */
        boolean getEasyStolenContainer(RlsWaybillBean rlsWaybill);
        void onDeleteTaskLoadListByExpress(ContentInfo position);
        void clearAsyncUploadSortUnloadMap();

        void onQueryWaybillRls(String scanData, ContentInfo info, RfOmcsVehicleUnloadTaskBean taskBean);
        void processInterceptForSort(ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean taskBean, boolean isScanCode);
        void processScanResult(String data, ContentInfo info, RfOmcsVehicleUnloadTaskBean taskBean);
        void queryUnloadExpress(String taskNo, String plateNo);
        /**
         * isScanCode also appears in uploadSortUnloadData and processInterceptForSort, so the
         * scan-versus-other origin travels through the whole upload path.
         */
        void uploadUnloadExpress(String taskNo, ContentInfo info, boolean isScanCode, RlsWaybillBean rlsWaybill);

        void uploadEmpInfo2Scs(String mess, String queryType, int destPosition, List<String> selectWaybillNos);

        // 高价值相关
        void submitHVUnload(RfOmcsVehicleUnloadTaskBean task, List<HighValueHandoverInfo> taskList, String dest);
        /**
         * Sends its result to View.queryAndReportHighValueContainerResult.
         */
        void queryAndReportHighValueContainer(String plateNo, boolean posClose);

        void acquireUploadLoadExpress(String expressNo, String plateNo, boolean isFromSubMainUpload);

        /**
         * Returned directly rather than through the View; clearAsyncUploadSortUnloadMap above
         * empties the same map.
         */
        Map<String, Integer> getAsyncUploadSortUnloadMap();

        void vehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean res);

        /**
         * Sets the sort flags and destination that later calls such as uploadSortUnloadData depend
         * on.
         */
        void setIsSortUnload(boolean isSortTask, boolean isAoiZoneError, int destPosition);

        void uploadSortUnloadData(String taskNo, AoiBean dto, ContentInfo info, RlsWaybillBean res, boolean isScanCode);

        void continueAddBag(String scanData, ContentInfo info, AoiBean dto);

        void vehicleUnloadUploadEmpLandInfo(VehicleUnloadGisCorrectBean res, AoiBean dto, RlsWaybillBean rlsWaybillBean);

        /**
         * needUpload tells the implementation whether to upload after handling the merge delay.
         */
        void unloadSortMergeDelayError(String taskNo, ContentInfo info, RfOmcsVehicleUnloadTaskBean taskBean, boolean needUpload);

        /**
         * startTime and endTime are passed as Strings, as in feedbackTaskInfo.
         */
        void scanGatherForUnload(ContentInfo info, String taskNo, String startTime, String endTime);

        /**
         * The final modifiers have no effect on implementations, since Java does not carry final
         * on parameters of an interface method into the classes that implement it.
         */
        void feedbackTaskInfo(RfOmcsVehicleUnloadTaskBean taskBean, String plateNo, String startTime, String endTime,final int  successCases,final int dealCount,final int allCount,final int exceptionCount);

        void queryTemperatureInfoByVCar();

        void uploadUnloadFvp31(List<String> waybillNoList, List<UnloadTaskInfo> allTemp, String taskNo, String deptCode, String plateNo);

        void addDamagedList(List<ContentInfo> list);

        void queryHeavyCargoRouteSort(String waybillNo, String deptCode);

        void setNeedCheckCodeList(boolean needList);
    }

}
