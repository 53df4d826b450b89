/*
 * Contract for the advance-load vehicle screen, where scanned waybills are uploaded into
 * containers, bags or cages, RFID tags and cage ids are bound, and load details and intercept
 * lists are queried. The presenter receives task context through setter-style calls such as
 * setTaskInfo, setGatherInfo, setDestHqCode and setBoxNumber, which are separate from the per-scan
 * calls. Several View dialog callbacks take the same values as the upload methods: a
 * WaybillEntity, vehicle and container numbers, an RFID type and the binding bean.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RfAlLoadVehicleContract {

    interface View extends MvpIView {

        /**
         * Carries both a CommonBuildBagInfo and a BuildCageInfoBean plus an int containerType,
         * matching the separate createTempBag and createTempCage calls, so read containerType
         * before using either object.
         */
        void createTempContainerResult(int containerType, CommonBuildBagInfo buildBagInfo,
                                       BuildCageInfoBean buildCageInfo, List<String> operateNoList, BaseException e);

        void getBuildBagInfoResult(String bagNo, BuildBagInfo bagInfo, BaseException e);

        /**
         * boxNumber here is the same kind of value the presenter takes through setBoxNumber and
         * judgeInterceptInfo.
         */
        void onTransferSubMainUpload(RlsWaybillBean currentWaybillBean, List<String> barCodeList,
                                     String boxNumber, ConfirmCourierMatchAppReq verifyBean);

        void uploadAdvanceLoadExpressBatchResult(List<ContentInfo> rfAlContentInfo, BaseException e, boolean hasSubMain);

        void uploadAdvanceLoadExpressResult(ContentInfo rfAlContentInfo, BaseException e, WaybillEntity wayBillEntity);

        void uploadAdvanceLoadBatchResult(List<ContentInfo> rfAlContentInfoList, ContentInfo rfAlContentInfo,
                                          WaybillEntity waybillEntity, BaseException e);

        void showDeptCodeSameTip(WaybillEntity waybillEntity, String taskNo, String containerNo, String vehicleNo, RFIDBindPackageNoBean rfidBindPackageNoBean, String rfidCode);

        void showSubMainSeparationDialog(WaybillEntity waybillEntity, String vehicleNo, String containerNo, String bagCageNo, List<String> barcodeList);

        void showSubMainBuildDialog(ContentInfo rfAlContentInfo, BaseException e, WaybillEntity wayBillEntity, String vehicleNo);

        void toScanSubMain(List<String> subBarcode, WaybillEntity wayBillEntity);

        /**
         * This is the only View method that returns a value, so a presenter can read the view's
         * current check state in the middle of a flow, and the answer must be ready without
         * waiting.
         */
        boolean getNcFlagCheckStatus();

        /**
         * 显示进度loading（加载中，请稍候）
         */
        void showProgress();

        /**
         * 取消进度loading（加载中，请稍候）
         */
        void cancelProgress();

        /**
         * Takes the same RFIDBindPackageNoBean type that bindRFID and setCheckRFID take, plus the
         * RFID code scanned at that moment.
         */
        void showBindRFIDDialog(WaybillEntity waybillEntity, RFIDBindPackageNoBean rfidBindPackageNoBean, String currentRfidCode);

        void bindRFIDResult(BaseException e);

        void getCageInfoResult(WaybillEntity waybillEntity, CSContainerResBean csContainerResBean,
                               String vehicleNo, String RfidCode, BaseException e);

        void showLimitTypeInterceptDialog(RlsWaybillBean rlsWaybillBean, String vehicleNo,
                                          WaybillEntity waybillEntity, boolean needEmployee);

        /**
         * Has the same arguments as showSelectDestDialog except the current RFID code, which this
         * dialog does not receive.
         */
        void showStowageInterceptDialog(String vehicleNo, String containerNo, WaybillEntity waybillEntity, String rfidType, RFIDBindPackageNoBean rfidBindPackageNoBean);

        /**
         * Has the same four arguments as checkAssetIdUsable, with a BaseException added;
         * bindCageIdResult follows the same pattern for bindCageId.
         */
        void checkAssetIdUsableResult(String rfidCode, WaybillEntity waybillEntity, String vehicleNo,
                                      String containerNo, BaseException e);

        void bindCageIdResult(String rfidCode, WaybillEntity waybillEntity, String vehicleNo,
                              String containerNo, BaseException e);

        void clearCurContainerResult(BaseException e);

        void querySubMainLoadDetail(ContentInfo scannedContentInfo, WaybillEntity waybillEntity, BaseException e);

        /**
         * queryDetailType is an int that tells the view which kind of lookup flowCodeOrWaybillNo
         * came from.
         */
        void queryVCLoadDetailResult(QueryLoadedDetailResp queryLoadedDetailResp, BaseException e,
                                     String flowCodeOrWaybillNo, int queryDetailType);

        void updateInterceptCount(BaseException e);

        void getInterceptListResult(SpecialWaybillToBePackedInfo interceptList, BaseException e);

        /**
         * The View and the Presenter each have a setGatherInfo, so the same HandoverGatherInfo can
         * be pushed in either direction.
         */
        void setGatherInfo(HandoverGatherInfo gatherInfo);

        void onGetOmcsVehicleTaskResult(RfOmcsLoadUnloadTaskRespBean respBean, BaseException e);

        /**
         * Has the same six values as uploadAdvanceLoadExpress, but in a different order: vehicleNo
         * comes first here and waybillEntity third, so pass them by name and not by position.
         */
        void showSelectDestDialog(String vehicleNo, String containerNo, WaybillEntity waybillEntity,
                                  String rfidType, RFIDBindPackageNoBean rfidBindPackageNoBean, String currentRfidCode);

        void deleteAdvanceLoadExpressResult(ContentInfo contentInfo, BaseException e);

        void downloadAdvanceLoadDetailResult(RfAlLoadedExpressRespBean loadedExpressRespBean, BaseException e);

        void showColdLoadTip(WaybillEntity waybillEntity, String vehicleNo, String rfidType);
    }


    interface Presenter extends MvpIPresenter<View> {
        /**
         * These setters feed task context into the presenter without any callback, so they must be
         * called before the calls that depend on that context.
         */
        void setBoxNumber(String boxNumber);

        void deleteHasBuildList(List<String> barCodeList);

        void deleteAdvanceLoadExpress(ContentInfo uploadBatchInfo);

        void queryInterceptInfo(WaybillEntity waybillEntity, String vehicleNo);

        void checkAssetIdUsable(String assetId, WaybillEntity waybillEntity, String vehicleNo, String containerNo);

        void uploadExpressBatch(String containerNo, List<String> barCodeList, WaybillEntity waybillEntity);

        /**
         * Takes one waybill with its container, vehicle, RFID type, binding bean and current RFID
         * code.
         */
        void uploadAdvanceLoadExpress(WaybillEntity waybillEntity, String containerNo, String vehicleNo, String rfidType,
                                      RFIDBindPackageNoBean rfidBindPackageNoBean, String currentRfidCode);

        /**
         * Unlike the other upload methods, this one takes a ContentInfo that was already prepared,
         * instead of a vehicle number and RFID details.
         */
        void uploadAdvanceLoadExpressAgain(ContentInfo prepandUploadInfo, String containerNo, WaybillEntity waybillEntity);

        /**
         * Has exactly the same parameter list as uploadAdvanceLoadExpress, so the argument types
         * cannot tell the two apart, and a caller must choose by name.
         */
        void uploadAdvanceLoadExpressExt(WaybillEntity waybillEntity, String containerNo, String vehicleNo, String rfidType,
                                         RFIDBindPackageNoBean rfidBindPackageNoBean, String currentRfidCode);

        void judgeInterceptInfo(RlsWaybillBean currentWaybillBean, String boxNumber,
                                WaybillEntity waybillEntity, boolean isEmployee);

        /**
         * createTempCage and createTempBag take identical arguments, and both report back through
         * createTempContainerResult, which carries a containerType.
         */
        void createTempCage(String containerNo, String vehicleNo, List<String> barCodeList);

        void createTempBag(String containerNo, String vehicleNo, List<String> barCodeList);

        void getBuildBagInfo(String containerNo);

        void getCageInfo(WaybillEntity wayBillEntity, String vehicleNo, String rfidCode);

        void querySubMainDetail(WaybillEntity waybillEntity, ContentInfo scannedContentInfo);

        /**
         * startTime and endTime are plain Strings, so their format is agreed between caller and
         * implementation and is not checked by the type.
         */
        void queryVCLoadDetail(String taskNo, String vehicleNo, String startTime, String endTime, int instorageType);

        void getInterceptDetail();

        void clearGridTempWaybill(List<String> scannedContentInfo);

        void uploadAdvanceCageLoadBatch(String containerNo, List<String> barCodeList, List<String> waybillList);

        /**
         * The batch upload by container takes CommonBuildBagWaybillInfo entries, while
         * uploadAdvanceCageLoadBatch takes two plain String lists.
         */
        void uploadAdvanceLoadExpressBatch(String containerNo, List<CommonBuildBagWaybillInfo> waybillInfoList);

        void verifyDestLimit(WaybillEntity wayBillEntity, String cageOrBagNo, String containerNo, String vehicleNo);

        void downloadAdvanceLoadDetail();

        void setLightSubMain(int size, String currentBarcode);

        void setCheckRFID(boolean isChecked, RFIDBindPackageNoBean rfidBindPackageNoBean);

        /**
         * Sits beside downloadAdvanceLoadDetail with the same empty signature, so the caller
         * chooses between the two by name.
         */
        void downloadAdvanceLoadDetailV1();

        /**
         * operateType is a String here, while the task list contract passes operate type as an
         * int.
         */
        void getOmcsVehicleTask(String taskNo, String operateType);

        void setTaskInfo(RfOmcsVehicleLoadTaskBean loadTaskBean, String vehicleNo, String taskNo);

        void setGatherInfo(HandoverGatherInfo gatherInfo);

        void setDestHqCode(String destHqCode);

        void clearCurContainer();

        void bindCageId(String rfidCode, WaybillEntity waybillEntity, String vehicleNo, String containerNo);

        void bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean);
    }
}
