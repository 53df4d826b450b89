/*
 * Contract for the unload scanning screen. The presenter takes settings through three setters and
 * drives scans through code parsing, release lookup, interception checks, the plain and sort
 * uploads, deletes and batch uploads. The view answers with dialogs, list refreshes, counts and
 * progress calls, and only queryUnloadExpressResult carries a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.UnloadTaskInfo;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSUnloadVehicleConstract {
    interface View extends MvpIView {

        void showNeedOpenDialog(ContentInfo contentInfo);

        void showNotOpenDialog(String expressCode, ContentInfo contentInfo);

        void showDeleteDialog(ContentInfo contentInfo);

        void uploadEmpCodeSucc();

        void uploadEmpCodeFail();

        /**
         * The view gets the full ContentInfo list in one call, together with the AoiBean, a tiers
         * flag, the tiers release waybill and a ColdSortInfoAppResp.
         */
        void updateListUi(List<ContentInfo> taskBeanListData, AoiBean aoiBean, boolean tierss, RlsWaybillBean tiersUnloadWaybillRlease, ColdSortInfoAppResp response);

        void queryUnloadExpressResult(int size, int taskSize, BaseException exception);

        /**
         * Takes the same ContentInfo and task types that processScanResult and onQueryWaybillRls
         * take, adding the RlsWaybillBean and whether the destination is direct.
         */
        void onCheckWaybillDeptCode(boolean isDirectGoal, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto task, RlsWaybillBean waybill);

        /**
         * The result is a list of removed entries, even though onDeleteTaskLoadListByExpress names
         * a single ContentInfo.
         */
        void resultDeleteScanExpress(List<ContentInfo> removeExpressList);

        void showProgress(String text);

        void cancelProgress();

        void oneKeyUnloadSuccess();

        void setMarkTextViewStatus(boolean visible);

        void setScanCount(int size);

        void onUploadUnloadFvp31Result(boolean success);

        /**
         * Takes the express code, ContentInfo and task that the scan methods use, adding an isSort
         * flag and the error text to show.
         */
        void onShowExpressAddTip(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto task, boolean isSort, String errorText);
    }

    interface Presenter extends MvpIPresenter<View> {
        void processInterceptForSort(ContentInfo info, OMCSVehicleUnloadTaskDto dto);

        void processScanResult(String code, ContentInfo info, OMCSVehicleUnloadTaskDto dto);

        void scanExpressForUnload(ContentInfo info, String code, String requiredId, String packageType);

        /**
         * warehouseType, taskStatus, options and open are all plain ints, and deptCode, requiredId
         * and mOperateMode are all Strings. Only the argument order keeps each group apart, so a
         * swap still compiles.
         */
        void feedbackTaskInfo(OMCSVehicleUnloadTaskDto task, String deptCode, String requiredId, String mOperateMode, int warehouseType, int taskStatus, int options, int open);

        void onDeleteTaskLoadListByExpress(ContentInfo info);

        /**
         * This is one of three setters, with setIsSortUnload and setOMCSVehicleUnloadTaskDto, that
         * pass settings to the presenter without any view callback.
         */
        void setNeedCheckCodeList(boolean need);

        void resetData();

        void acquireUploadLoadExpress(String requirementId, String operateMode);

        void queryUnloadExpress(String deptCode, String operateMode);

        void onQueryWaybillRls(String deptCode, ContentInfo info, OMCSVehicleUnloadTaskDto dto);

        void uploadEmpInfo2Scs(String expressCode, String requirementId, int old, List<String> noticeLackOfExpressList);

        void uploadSortUnloadData(String empCode, AoiBean aoiBean, ContentInfo contentInfo);

        /**
         * The sort path through uploadSortUnloadData takes an employee code and an AoiBean. This
         * one takes the express code and a needIntercept flag instead.
         */
        void uploadUnloadExpress(String expressCode, ContentInfo contentInfo, boolean needIntercept);

        void setIsSortUnload(boolean isSortUnload, boolean isSort);

        void setOMCSVehicleUnloadTaskDto(OMCSVehicleUnloadTaskDto dto);

        void vehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean unloadTaskDto);

        /**
         * Takes both the successful codes and the serverLoadList of UnloadTaskInfo. The only
         * outcome the view gets is the boolean in onUploadUnloadFvp31Result.
         */
        void uploadUnloadFvp31(List<String> successList, List<UnloadTaskInfo> serverLoadList, String requirementId, String mOperateMode);

        void parseExpressCode(String code, OMCSVehicleUnloadTaskDto dto);

        /**
         * Takes the same express code, ContentInfo and AoiBean types as the sort upload path,
         * without an employee code.
         */
        void continueAddBag(String expressCode, ContentInfo contentInfo, AoiBean aoiBean);
    }
}
