/*
 * Declares the MVP contract for the new load task screen. The Presenter runs bag lookups, waybill
 * URL and intercept queries, load scans, stowage confirmation, deletion and the gather
 * input/delete steps. The View gets results for each, plus intercept prompts. ScanExpressPosition
 * travels from several Presenter requests into the matching View callbacks, so the View keeps
 * track of where a scan came from across the async steps. The View also provides the task
 * destination department code through getTaskDestDeptCode.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 新版装车任务ctiviyt协议
 *
 */
public interface NewLoadTaskConstaract {

    /**
     * Presenter side. Several methods take deptCode and userCode as plain strings, not from stored
     * state.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 查询配载信息
         */
        void queryMatchContainers(String expressNo);

        /**
         * 查询运单绑包信息
         *
         * @param qrCode
         */
        void getBuildBagInfo(String qrCode, ContentInfo contentInfo, ScanExpressPosition isScanAdd);

        /**
         * Takes the WaybillEntity, the position, the task number and two department codes;
         * onQueryWaybillUrlResult gets an RLS bean and the position.
         */
        void onQueryWaybillUrl(WaybillEntity waybillEntity, ScanExpressPosition isScanAdd, String taskNo, String itemDeptCode, String destDeptCode);

        /**
         * 查询拦截及超时件
         */
        void queryPkgIntercept(ContentInfo contentInfo, ScanExpressPosition isScanAdd);


        //装车
        void onScanLoadExpress(LoadSealTaskListResp loadTask, int position, ContentInfo contentInfo, String deptCode,
                               String userCode);

        //配载
        void onConfirmLoad(LoadSealTaskListResp loadTask, List<DestCodeVehicleCodeEntity> dataList);

        /**
         * 删除
         */
        void onDeleteScanExpress(String expressNo, List<DestCodeVehicleCodeEntity> dataList, int scanSearchError, int isAddScan);


        /**
         * The gather delete flow has two steps: this takes department, user and remark, and
         * onGatherNewLoadTaskDeleteResult adds the express number and the old and new joint task
         * numbers.
         */
        void onGatherNewLoadTaskDelete(String deptCode, String userCode, String remark);

        void onGatherNewLoadTaskDeleteResult(String expressNo, String deptCode, String userCode, String remark, String oldJointTaskNo,
                                             String newJointTaskNo);

        /**
         * Gather input first step; it takes a joint code beside department, user and remark.
         */
        void onGatherNewLoadTaskInput(String deptCode, String userCode, String remark, String jointCode);

        /**
         * Gather input second step; it adds the express number, joint task code, bag number, and
         * old and new joint task numbers.
         */
        void onGatherNewLoadTaskInputResult(String expressNo, String deptCode, String userCode, String remark, String jointCode,
                                            String jointTaskCode, String bagNo, String oldJointTaskNo, String newJointTaskNo);
    }

    /**
     * View side. One member returns a value (getTaskDestDeptCode); the rest are void callbacks.
     */
    interface View extends MvpIView {
        /**
         * Lets the presenter read the task's destination department code from the View.
         */
        String getTaskDestDeptCode();

        /**
         * Gets the RLS bean and the scan position.
         */
        void onEnsureInterupt(RlsWaybillBean rlsWaybillBean, ScanExpressPosition scanExpressPosition);

        /**
         * Gets the express number, bag info, the exception, and the item and position passed to
         * getBuildBagInfo.
         */
        void getBuildBagInfoResult(String expressNo, BuildBagInfo buildBagInfo, BaseException ex, ContentInfo contentInfo, ScanExpressPosition isScanAdd);

        /**
         * Gets only the ContentInfo.
         */
        void queryPkgInterceptResult(ContentInfo contentInfo);

        /**
         * Gets only a boolean.
         */
        void onSetRequest(boolean result);

        void onQueryWaybillUrlResult(RlsWaybillBean rlsWaybillBean, ScanExpressPosition isScanAdd);

        /**
         * Gets a WaybillEntity.
         */
        void onGetWaybillRlsResult(WaybillEntity item);


        /**
         * Gets a boolean, a position, an isScan int and an exception.
         */
        void onDeleteExpressResult(boolean result, int scanSearchErrorPosition, int isScan, BaseException exception);

        /**
         * Shares its name with Presenter.onConfirmLoad but has a different signature: a boolean, a
         * list of error strings and an exception.
         */
        void onConfirmLoad(boolean result, List<String> errorList, BaseException e);


        /**
         * The container list and the exception arrive in one call.
         */
        void onQueryMatchContainersResult(List<VContainerInfo> vContainerInfos, BaseException e);

        /**
         * Gets the post-intercept code string as well as the RLS bean and the position.
         */
        void onEnsureInterceptForGather(String itemAfterCode, RlsWaybillBean rlsWaybillBean, ScanExpressPosition isScanAdd);

        /**
         * Gets the department and user codes back together with the outcome, position, item and
         * exception.
         */
        void onScanLoadExpressResult(boolean result, int scanSearchErrorPosition, ContentInfo contentInfo, String deptCode,
                                     String userCode, BaseException ex);

        /**
         * Gets a message string, the RLS bean and the scan position.
         */
        void showInterceptDialog(String s, RlsWaybillBean rlsWaybillBean, ScanExpressPosition scanExpressPosition);
    }
}
