/*
 * Contract for the load scanning screen. The presenter is given settings through setGatherInfo,
 * setTaskDestHqCode, setTaskArriveTime and setCheckRFID. It checks scanned waybills for
 * interception, destination and RFID binding, and updates or deletes load task entries. The view
 * receives dialogs for interception, RFID binding and task completion, plus upload, delete and
 * query results. Two view methods return values instead of void: the destination item position and
 * the destination department code.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.OMCSUploadExpressBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSVehicleConstract {

    interface View extends MvpIView {


        void onInterceptCancle();

        /**
         * Shares the TaskReqDestBean, permission flag and WaybillEntity with showInterceptDialog.
         */
        void addToExpress(int position, TaskReqDestBean task, boolean hasPermission, WaybillEntity entity);

        void showInterceptDialog(String msg, TaskReqDestBean task, boolean hasPermission, WaybillEntity entity);

        void showTaskDoneDialog();



        void getLockInfo(List<LockInfo> list);

        /**
         * Batch result: a list of OMCSUploadExpressBean with one BaseException for the whole call.
         */
        void resultLoadScanExpress(List<OMCSUploadExpressBean> uploadBeans, com.sf.basebiz.net.exception.BaseException exception);

        void isUploadSuccess(boolean isUploadSuccess);

        void cancelProgress();

        void showProgress(String text);

        void setScanEnable();

        /**
         * Failure carries the ContentInfo, department code, task id and error text instead of the
         * BaseException that several other callbacks here use.
         */
        void fvpUploadFail(ContentInfo contentInfo, String deptCode, String taskId, String errorText);

        void getCurrentDestHqCodeResult(boolean needGetGisTask, String hqCode);

        void getBuildBagInfoResult(String buildBagNo, BuildBagInfo response, BaseException exception, String deptCode);

        /**
         * Takes the same openPdaDialog and loadReqId values that queryLoadDetail receives.
         */
        void queryLoadDetailResult(QueryLoadedDetailResp response, BaseException exception, boolean openPdaDialog, String loadReqId);

        void resultDeleteScanExpress(boolean isDeleted, String taskCode, int position);

        /**
         * This returns a value, so calling it reads screen state directly rather than delivering a
         * result.
         */
        int getDestItemPosition();

        String getTaskDestDeptCode();

        void showBindRFIDDialog(TaskReqDestBean destBean, WaybillEntity waybill);

        void onUpdateLoadTaskResult(boolean success, ContentInfo contentInfo, ScanExpressPosition position, WaybillEntity data);

        void onQueryMatchContainersResult(List<VContainerInfo> response, BaseException exception);

        /**
         * Holds the same values as judgeInterceptInfo, but deptCode comes before expressCode and
         * requiredId here. judgeInterceptInfo takes requiredId, expressCode, then deptCode. All
         * three are Strings, so a reordered argument compiles without error.
         */
        void showLimitTypeInterceptDialog(RlsWaybillBean waybill, TaskReqDestBean dest, boolean needUpdateTemp, String deptCode, String expressCode, String requiredId, boolean recognise);

        void bindRFIDResult(BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void judgeInterceptInfo(RlsWaybillBean waybill, TaskReqDestBean destBean, boolean needUpdateTemp, String requiredId, String expressCode, String deptCode, boolean recognise);

        void judgeWaybillNoDirectionIntercept(WaybillEntity entity, TaskReqDestBean destBean);

        void setGatherInfo(HandoverGatherInfo gatherInfo);

        void setTaskDestHqCode(String hqCode);

        void setTaskArriveTime(long arriveTime);

        void getCurrentDestHqCode(boolean needGetGisTask, String requirementId);

        void getBuildBagInfo(String trim, String deptCode);

        void queryLoadDetail(String loadReqId, List<String> list, String deptCode, boolean openPdaDialog, String operateMode);

        void onDeleteTaskLoadListByExpress(OMCSVehicleLoadTaskDto task, ContentInfo info, String expressCode, int position);

        /**
         * This is the only method in this contract that takes an Android Context. It also takes an
         * employee code, requirement id, needIntercept flag and a WaybillEntity, which
         * onUpdateLoadTaskResult also carries.
         */
        void onUpdateLoadTask(OMCSVehicleLoadTaskDto task, ContentInfo contentInfo, ScanExpressPosition position, String empCode, String requirementId, Context context, boolean needIntercept, WaybillEntity waybillEntity);

        void queryLockInfoByRequireId(String expressCode);

        void queryMatchContainers(String cargoName);

        /**
         * isSkipInterception is a String rather than a boolean like hasSomeConditions, so the
         * implementation decides which values it accepts.
         */
        void queryWaybillDest(TaskReqDestBean dest, boolean hasSomeConditions, WaybillEntity waybill, String requirementId, String operateMode, String deptCode, String isSkipInterception);

        void acquireUploadLoadExpress(String requirementId, String operateMode);

        void setCheckRFID(boolean isCheckRFID);

        /**
         * The outcome comes back through bindRFIDResult, which carries only a BaseException.
         */
        void bindRFID(RFIDBindPackageNoBean bindData);
    }

}
