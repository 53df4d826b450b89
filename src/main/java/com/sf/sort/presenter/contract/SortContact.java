/*
 * Declares the view and presenter pair for the main sort screen. The presenter parses each scanned
 * code, resolves the cell and AOI for a waybill, switches sort plans, queries the last batch and
 * sends sort, failure, transfer, intercept and correction requests. The view shows the resulting
 * cell, AOI, same-city and flow-direction details, plus the waybill dialogs and loading state.
 * getIsQrCodeState is the one view method that returns a value, and the two acquireCellNo
 * overloads return a cell number directly rather than through a view callback.
 */
package com.sf.sort.presenter.contract;

import android.content.Context;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.GetBatchInfoRespBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.sf.sort.bean.CommonSortUploadBean;

import java.util.List;

public interface SortContact {
    interface View extends MvpIView {

        void isQrCode(boolean isQrCode);

        boolean getIsQrCodeState();

        void showSameCity(RlsWaybillBean rlsWaybillBean, boolean b);

        void showGridNull(String currentPlan, String packageNo, String cellNo, boolean isMark);

        void showSortInfo(AoiBean aoiAreaId, String cellNo, String sortPlan, String planType, boolean isMark, String bussCode);

        void showMark(boolean isMark);

        void setSubMainSortResult(String result);

        void showTypeCode(RlsWaybillBean waybillBean);

        void showFlowDirection(RlsWaybillBean waybillBean);

        void showSuccessDialog(String effectiveTime);

        void showPlan(List<String> tualName, String planCode);

        void switchSortSchedule(String planCode);

        void clearDataUi();

        void initState(String currentPlanCode);

        void setCurrentSortAndType(String cellNo, String aoiAreaId, String gisTransCode);

        /**
         * Takes bagDestCode as an Object rather than a String, as showWaybillDialog below also
         * does.
         */
        void showWaybillListDialog(List<String> waybillOrder, String subOrMain, Object bagDestCode, boolean isMark, String bussCode);

        void showLoading();

        void hideSortInfo();

        void hideLoading();

        void setMaiWaybill(String mainWaybill);

        void showWaybillDialog(List<String> waybillOrder, String subOrMain, Object bagDestCode);

        void showEmpLand(String aoiId, RlsWaybillBean bean);

        void showEmpLandResult(AoiBean aoiAreaId);

        void setInterceptState(boolean isIntercept);

        void queryLastBatchInfoResult(GetBatchInfoRespBean batchInfo);

        void doNotCanScan(boolean checkboxCheck);

        /**
         * Receives three lists in one call: same-city sort entities, manual waybill numbers as
         * strings and the remaining sort entities.
         */
        void setSameCitySortInfo(List<SortNewModelEntity> sameCitySortWaybillItems, List<String> manualWaybillItems, List<SortNewModelEntity> sortWaybillItems);

        void onHideSFLoading();

        void setIsQueryRlsFail(boolean isChecked);

        void setMarkTextViewStatus(boolean checked);
    }

    interface Presenter extends MvpIPresenter<View> {

        void configPlanType();

        void setRlsWaybillBean(RlsWaybillBean rlsWaybillBean);

        void routeQueryMap(RlsWaybillBean waybillBean);

        void markAddress(String orgCodeStatus, String gisMarkableCodeStatus, String tralasyncCodeStatus,
                         AoiBean cellNo, String waybillNo);

        /**
         * One of two acquireCellNo overloads: this one works from the mark flag, an int plan value
         * and a plan type, the other from an earlier waybill number alone.
         */
        String acquireCellNo(boolean isMark, int currentPlan, String planType);

        void sendSortFailRequest(String orgCodeStatus, CommonSortUploadBean uploadBean);

        void uploadSubMainResq(String waybillNo, String main);

        void queryLastBatchInfo();

        void sendTransferOrderRequest(RlsWaybillBean rlsDetail);

        void uploadInterceptSfGather(RlsWaybillBean bean);

        /**
         * Passes the AOI as an AoiBean, while the employee name, cell, transfer code and plan type
         * stay strings.
         */
        void correctEmpLand(String empName, String cellNo, String gisTransCode,
                            AoiBean aoiAreaId, String planType);



        /**
         * Unlike the other failure request, it takes a WaybillEntity and a long time value
         * alongside the waybill and cell numbers.
         */
        void sendAoiSortFailRequest(String waybillNo, String cellNo, WaybillEntity waybillEntity, long time);


        void setAoiAreaId(String aoiAreaId);

        void switchSortSchedule(String s);

        void parseCode(String code, boolean isMark);

        String acquireCellNo(String oldWaybillNo);

        void setInterceptResult(boolean interceptResult);

        void setWaybillInfo(String waybillNo, String cellNo, String planType);

        /**
         * uploadFvp603 and uploadAoiFvp603 both take an isSuccess flag; the AOI form adds an
         * AoiBean and takes a SortWaybillUploadBean instead of a CommonSortUploadBean.
         */
        void uploadFvp603(String waybillNo, String cellNo, String planType, String aoiId, String empName, boolean isSuccess,CommonSortUploadBean uploadBean);

        void uploadAoiFvp603(AoiBean aoi, String waybillNo, String cellNo, String planType, String aoiId, String empName, boolean isSuccess,SortWaybillUploadBean sortWaybillUploadBean);

        /**
         * The only presenter method that needs a Context, which the caller supplies.
         */
        void jumpCorrectActivity(Context context, String waybillNo, String cellNo, String planType, String aoiId, String empName);

        /**
         * Takes both the new and the old team code along with the cell.
         */
        void gridMap(String cellNo, String teamCode, String oldTeamCode);

        /**
         * Takes a CommonSortUploadBean, the same type sendSortFailRequest and uploadFvp603 take,
         * plus the main waybill number.
         */
        void backgroundUploadWaybillBag(CommonSortUploadBean modelSortCorrectBean, String mainWaybillNo);

        void scanRouteResult(WaybillEntity waybillEntity);

        void sortFailure(String waybill, WaybillEntity entity);

        void tempPackageBuildSfGather(String empName, String empCode, String aoiName, String aoiId, String cellNo);


    }
}
