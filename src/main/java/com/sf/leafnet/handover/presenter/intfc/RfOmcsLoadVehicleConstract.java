/*
 * Declares the MVP contract for the vehicle-loading scan screen. The Presenter takes scans, task
 * uploads, cage and container work, intercept checks and temperature queries. The View receives
 * each outcome through a matching callback, most of which take a BaseException beside their data.
 * Many requests carry context such as destPosition, destBean and fromRFIDScan, and the matching
 * callback takes the same values again, so the screen can carry on with that destination's flow.
 * getDestItemPosition and getTaskDestDeptCode run the other way: the presenter reads the screen's
 * current selection through them.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VehicleBindingInfo;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RfOmcsLoadVehicleConstract {

    interface View extends MvpIView {

        /**
         * Lets the presenter read the screen's selected destination index on demand instead of
         * receiving it as a request argument.
         */
        int getDestItemPosition();

        void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> items, BaseException e);
        /**
         * Reports the outcome of Presenter.onDeleteTaskLoadListByExpress and takes the ContentInfo
         * that was passed to it, together with the destination and list position, so the screen
         * can update that one row.
         */
        void resultDeleteScanExpress(boolean needDown, String dest, int position, ContentInfo deleteInfo);
        /**
         * requestType is echoed from Presenter.getGridList so the screen knows which query the
         * list answers.
         */
        void getGridListResult(int requestType, List<GridInspectionPlanBean> result);
        void showProgress(String mess);
        void cancelProgress();
        /**
         * Carries the ContentInfo, task number, destination and express number of the failed
         * upload, so the screen can point at the exact item instead of the whole task.
         */
        void fvpUploadFail(ContentInfo info, String taskNo,String dest, String expressNo);
        void getInterceptListResult(SpecialWaybillToBePackedInfo info, BaseException e);

        /**
         * Receives the destination, RFID flag, local waybill record and rls result, so the flow
         * can resume from the dialog without a second lookup.
         */
        void showInterceptDialog(String mess, TaskReqDestBean destBean, boolean fromRFIDScan, WaybillEntity waybillEntity, RlsWaybillBean dto);
        /**
         * Parameters mirror Presenter.bindCageId plus the exception, so the result lands on the
         * same destination row the request named.
         */
        void bindCageIdResult(String cageId, int position, TaskReqDestBean destBean, boolean fromRFIDScan, BaseException e);
        void onQueryMatchContainersResult(RfVcQueryContainersResultBean bean, int position, BaseException e);
        /**
         * Takes the same waybill entity and rls data that the intercept and select-destination
         * dialogs receive, so any of those paths can end in this call.
         */
        void addToExpress(int destPosition, TaskReqDestBean destBean, boolean fromRFIDScan, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybill);
        /**
         * Pulled by the presenter rather than pushed, so it reflects whatever task the screen
         * holds at call time.
         */
        String getTaskDestDeptCode();
        void queryVehicleAreasByPlateResult(List<VehicleBindingInfo> list, BaseException e);
        /**
         * position matches the destPosition given to Presenter.queryTemperatureInfoByCar, and
         * start and end arrive as long values with the cold reading.
         */
        void showQueryTempInfoByCar(int position, long start, long end, ColdTemperatureInfoRes cold, BaseException e);

        void updateColdAreaListWithNoCache();

        /**
         * 返回已装明细温控箱货量
         */
        void queryColdAreasByPlateResult(List<String> coldAreaList, QueryLoadedDetailResp loadedDetailResp, BaseException e);

        /**
         * Besides the waybill context it also carries the express number and the cage bean, so the
         * choice made in the dialog can go straight on to the cage step.
         */
        void showSelectDestDialog(String mess, TaskReqDestBean destBean, boolean fromRFIDScan, WaybillEntity waybillEntity, RlsWaybillBean dto, String expressNo, CSContainerResBean cageBean);

        void setScanEnable();

        /**
         * The info, task, addType and taskNo here match the arguments of
         * Presenter.uploadWithoutSubMainCheck, so the dialog can hand them back unchanged.
         */
        void showColdLoadDialog(ContentInfo info, RfOmcsVehicleLoadTaskBean task, int addType, String taskNo);

        void showSubMainBuildDialog(ContentInfo info, RfOmcsVehicleLoadTaskBean task, String taskNo, String queryType, int addType, String expressNo);
        void showSubMainSeparationDialog(RfOmcsVehicleLoadTaskBean task, ContentInfo contentInfo, int addType, String taskNo, List<String> wayBillNoList);

        /**
         * Pairs with Presenter.bindRFID; bindRFIDResult below reports that call.
         */
        void showBindRFIDDialog(TaskReqDestBean destBean, WaybillEntity waybillEntity, RlsWaybillBean dto);

        void bindRFIDResult(BaseException e);

        void updateInterceptCount(BaseException e);

        void clearColdContainerResult(boolean result, BaseException e);


        /**
         * One callback whose parameters cover both a bag result and a cage result, matching
         * createTempBag and createTempCage, which take the same wayBillNoList that comes back
         * here.
         */
        void createTempContainerResult(int flag, CommonBuildBagInfo bean ,BuildCageInfoBean buildCageInfoBean, List<String> wayBillNoList, BaseException e);
        void getBuildBagInfoResult(String wayBillNo,BuildBagInfo buildBagInfo, BaseException e ,String cageNo);
        /**
         * Parameters mirror Presenter.getCageInfo; the exception is named for the cage build
         * status.
         */
        void getCageInfoResult(CSContainerResBean cloudResBean, int destPosition, TaskReqDestBean destBean, boolean fromRFIDScan, BaseException cageBuildStatusException);
        /**
         * Parameters mirror Presenter.checkAssetIdUsable plus the exception.
         */
        void checkAssetIdUsableResult(String cageId, int destPosition, TaskReqDestBean destBean, boolean fromRFIDScan,BaseException e);
        void onInterceptCancle();
        void isUploadSuccess(boolean success);
        /**
         * Answers Presenter.onUpdateLoadTask with a success flag instead of an exception.
         */
        void onUpdateLoadTaskResult(boolean success, ContentInfo contentInfo, ScanExpressPosition scanPosition, WaybillEntity waybillEntity);

        /**
         * Answers Presenter.onUpdateLoadTaskBatch, but the order differs: taskNo comes fourth and
         * plateNo last, the reverse of the request, and both are Strings, so swapped arguments
         * would not be caught at compile time.
         */
        void onUpdateLoadTaskBatchResult(boolean success, List<ContentInfo> list, ScanExpressPosition scanPosition, String taskNo, ContentInfo childContent, WaybillEntity first, String plateNo);

        void onTransferSubMainUpload(RlsWaybillBean rlsWaybillBean, List<String> waybillNos, String taskNo, ConfirmCourierMatchAppReq bean2);
        /**
         * Answers Presenter.queryLoadDetail; needDown and expressNo are the values that request
         * took.
         */
        void queryLoadDetailResult(QueryLoadedDetailResp queryResp, BaseException e, boolean needDown, String expressNo);
        /**
         * Takes the arguments of Presenter.judgeInterceptInfo except statusCode, and adds
         * zoneCodeSrc.
         */
        void showLimitTypeInterceptDialog(RlsWaybillBean dto, TaskReqDestBean destBean, boolean fromRFIDScan,String expressNo, String interceptType, String zoneCodeSrc, boolean fromSubMainUpload);
        void showQueryTempInfoByVCar(WarehouseTemperatureResp resp, BaseException e);

        void submitHVLoadResult(BaseException e);
    }

    /**
     * Every method returns void, so each outcome reaches the screen only through a View callback
     * above.
     */
    interface Presenter extends MvpIPresenter<RfOmcsLoadVehicleConstract.View> {
        void onDeleteTaskLoadListByExpress(RfOmcsVehicleLoadTaskBean taskBean, ContentInfo deleteInfo, String expressNo, int addType);

        void getInterceptDetail();
        /**
         * Stores the task's destination and source codes for later requests instead of returning
         * anything.
         */
        void setTaskDestHqCode(String taskNo, String hqCode, String zoneCodeSrc);

        /**
         * requestType is passed back unchanged in View.getGridListResult.
         */
        void getGridList(int requestType, String identifier);
        void queryMatchContainers(String requireId, int scene);

        //检测以往的笼车记录
        void checkAssetIdUsable(String cageId, int destPosition, TaskReqDestBean destBean, boolean fromRFIDScan);
        //笼车时 绑定笼号释放
        void bindCageId(String cageId, int destPosition, TaskReqDestBean destBean, boolean fromRFIDScan);

        /**
         * Reports through View.onUpdateLoadTaskResult; isFromSubMainUpload is the only argument
         * not passed back there.
         */
        void onUpdateLoadTask(RfOmcsVehicleLoadTaskBean task, ContentInfo contentInfo, ScanExpressPosition position, boolean isFromSubMainUpload, WaybillEntity waybillEntity);

        void onUpdateLoadTaskBatch(RfOmcsVehicleLoadTaskBean loadTaskBean, List<ContentInfo> contentInfos, ScanExpressPosition scanPosition, String plateNo, ContentInfo childContent, WaybillEntity first, String taskNo);
        void onUpdateLoadTaskForSubMain(RfOmcsVehicleLoadTaskBean loadTaskBean, ContentInfo contentInfo, int addType, String expressNo);

        /**
         * Its outcome can arrive as View.showLimitTypeInterceptDialog, which takes most of these
         * arguments again.
         */
        void judgeInterceptInfo(RlsWaybillBean dto, TaskReqDestBean destBean, boolean fromRFIDScan, String statusCode, String expressNo, String interceptType, boolean fromSubMainUpload);

        void createTempBag(String in, String finalContainerIdOrBagNo, List<String> wayBillNoList);

        void createTempCage(String in, String finalContainerIdOrBagNo, List<String> wayBillNoList);

        void getBuildBagInfo(String scanNo, String containerOptType);

        void clearGridTempWaybill(List<String> wayBillNoList);

        void deleteHasBuildList(List<String> wayBillNoList);

        void clearColdContainer(String containerCode);

        void bindRFID(RFIDBindPackageNoBean data);
        void setGatherInfo(HandoverGatherInfo gatherInfo);

        void setCheckRFID(boolean b);

        void getCageInfo(int destPosition,TaskReqDestBean destBean, boolean fromRFIDScan);

        /**
         * zoneCodeSrc and dest ride along with the waybill context so later dialogs can show or
         * reuse them.
         */
        void queryWaybillDest(TaskReqDestBean destBean, boolean fromRFIDScan, WaybillEntity waybillEntity, String expressNo, String zoneCodeSrc, String dest);
        void verifyDestLimit(WaybillEntity waybillEntity, TaskReqDestBean destBean, RlsWaybillBean dto);

        /**
         * limitCnt is a boxed Integer, so callers may pass null where an int could not be passed.
         */
        void queryLoadDetail(String task, String plateNo, String expressNo, boolean needDown, String dest, Integer limitCnt, String queryType);
        void uploadWithoutSubMainCheck(ContentInfo deleteInfo, RfOmcsVehicleLoadTaskBean task, int addType, String taskNo);

        void uploadAdvanceCageLoadBatch(RfOmcsVehicleLoadTaskBean task, List<ContentInfo> contentInfos, ScanExpressPosition srcPosition, String taskNo);

        /**
         * Has the same parameters as acquireUploadLoadExpressV1 below, so callers choose the
         * variant by name alone.
         */
        void acquireUploadLoadExpress(String expressNo, String plateNo);
        void acquireUploadLoadExpressV1(String expressNo, String plateNo);

        void queryTemperatureInfoByCar(String mainTask, int destPosition);

        /**
         * loadedDetailResp is not part of the lookup itself; View.queryColdAreasByPlateResult
         * takes it back beside the cold area list.
         */
        void queryColdAreasByPlate(String mainTask, String plateNo, List<String> containerType, QueryLoadedDetailResp loadedDetailResp);

        void queryVehicleAreasByPlate(String plateNo);

        void submitHVLoad(RfOmcsVehicleLoadTaskBean task, List<HighValueHandoverInfo> taskList, String dest);
        /**
         * Takes no arguments, so it relies on state already set on the presenter; the answer
         * arrives at View.showQueryTempInfoByVCar.
         */
        void queryTemperatureInfoByVCar();

    }
}
