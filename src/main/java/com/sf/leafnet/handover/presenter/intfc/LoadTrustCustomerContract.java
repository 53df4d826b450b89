/*
 * Declares the MVP contract for trust-customer loading. The Presenter queries batch details,
 * verifies destination limits, checks intercepts, and uploads or deletes items, alone or by batch.
 * The View gets results and a set of dialogs for intercepts, limit-type intercepts, repeats, and
 * sub-main build or separation. An int loadType goes into most Presenter item methods and comes
 * back in every dialog callback, so the load mode set at the start of a scan is still known when
 * the user answers a dialog.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface LoadTrustCustomerContract {
    interface View extends MvpIView {
        void cancelProgress();

        void showProgress();

        /**
         * The waybill number, the list and the exception arrive in one call.
         */
        void queryBatchDetailResult(String waybillNo, List<ContentInfo> listInfo, BaseException ex);

        void onUpdateLoadTaskBatchResult(BaseException ex);

        /**
         * scanError is an int passed with the item.
         */
        void onUpdateLoadTaskResult(ContentInfo contentInfo, int scanError);

        /**
         * Gets a boolean result, the item and an int position named scanErrorPos.
         */
        void resultDeleteScanExpress(boolean result, ContentInfo dto, int scanErrorPos);

        /**
         * Gets the title with the item, the WaybillEntity, the RLS bean and the loadType, so all
         * of them are still available after the dialog.
         */
        void showInterceptDialog(String title, ContentInfo contentInfo, WaybillEntity entity,
                                 RlsWaybillBean rlsWaybill, int loadType);

        void showLimitTypeInterceptDialog(RlsWaybillBean rlsWaybill, ContentInfo contentInfo, int loadType);

        /**
         * canBuildSubMainBag is passed in, so whether a sub-main bag can be built is settled
         * before the dialog opens.
         */
        void showRepeatDialog(ContentInfo contentInfo, boolean canBuildSubMainBag, int loadType);

        /**
         * Gets the load task bean and the rlsSrtOrg string beside the waybill number.
         */
        void showSubMainBuildDialog(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean vehicleLoadTaskBean,
                                    String waybillNo, String rlsSrtOrg, int loadType);

        /**
         * Gets a list of waybill numbers for the item.
         */
        void showSubMainSeparationDialog(ContentInfo contentInfo, List<String> waybillNoList, int loadType);
    }

    /**
     * Presenter side. setGatherInfo, setOMCSTaskInfo and setTaskDestHqCode take single values,
     * while onUpdateLoadTaskBatch and uploadWithoutSubMainCheck get the task bean as an argument.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * Takes only the batch number; queryBatchDetailResult on the View returns a waybill number
         * as well.
         */
        void queryBatchDetail(String batchNo);

        void onUpdateLoadTaskForSubMain(ContentInfo contentInfo, int loadType);

        void setGatherInfo(HandoverGatherInfo item);

        void setOMCSTaskInfo(RfOmcsVehicleLoadTaskBean gatherDto);

        /**
         * Takes the item and loadType; resultDeleteScanExpress gets back a boolean and a position.
         */
        void onDeleteTaskLoadListByExpress(ContentInfo contentInfo, int loadType);

        /**
         * Takes the WaybillEntity, the item, the RLS bean and loadType, the same set
         * showInterceptDialog receives.
         */
        void verifyDestLimit(WaybillEntity waybillEntity, ContentInfo contentInfo, RlsWaybillBean
                rlsWaybill, int loadType);

        void setTaskDestHqCode(String destHqCode);

        /**
         * isPdaScan is passed with afterInterceptOrderCode, so the scan source travels with the
         * request.
         */
        void queryWaybillDest(ContentInfo contentInfo, WaybillEntity waybillEntity, String afterInterceptOrderCode,
                              boolean isPdaScan, int loadType);

        /**
         * The second parameter is a ContentInfo even though it is named afterInterceptOrderCode.
         */
        void judgeInterceptInfo(RlsWaybillBean wayBill, ContentInfo afterInterceptOrderCode, int loadType);

        /**
         * Takes the item and the task bean directly, and no RLS bean.
         */
        void uploadWithoutSubMainCheck(ContentInfo contentInfos, RfOmcsVehicleLoadTaskBean dto, int loadType);

        /**
         * Takes the load task bean and a list of items; onUpdateLoadTaskBatchResult on the View
         * gets only a BaseException.
         */
        void onUpdateLoadTaskBatch(RfOmcsVehicleLoadTaskBean gather, List<ContentInfo> list);
    }
}
