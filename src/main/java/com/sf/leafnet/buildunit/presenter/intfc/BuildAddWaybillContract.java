/*
 * Declares the contract for the screen that adds waybills to a bag and manages its package number.
 * The Presenter covers bag lookup, binding and changing package numbers, temporary bag creation,
 * waybill upload, finishing the bag and son/mother waybill queries. The View has result callbacks
 * for most of these, plus progress and interception-dialog hooks. Many result callbacks carry the
 * original inputs together with either a result or a BaseException, so one method handles both
 * outcomes.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BuildAddWaybillContract {

    interface Presenter extends MvpIPresenter<BuildAddWaybillContract.View> {

        void deleteWaybill(String waybillNo, int bagType, String BagCode);

        /**
         * Grid and normal bag lookups report through different View callbacks,
         * onGetBagInfoForGrid* versus getBagInfoResult*. getBagInfoResultError also carries an
         * isFromGrid flag.
         */
        void getBuildBagInfoForGrid(String bagCode);

        void getBuildBagInfo(String bagCode);

        void onBindPackageNo(CommonBuildBagInfo buildBagInfo, String waybillNo, boolean needView);

        void onChangePackageNo(String oldPackageNo, String newPackageNo, CommonBuildBagInfo commonBuildBagInfo);

        /**
         * Takes the same bag info, waybill list and RlsWaybillBean as onWayBillUpload.
         * onCreateTempBagResult has parameters for all of them plus a second bag info and a
         * BaseException.
         */
        void onCreateTempBag(CommonBuildBagInfo buildBagInfo, String bagCode, List<UploadWaybillInfoBean> infoBeanList, RlsWaybillBean rlsWaybillBean);

        void setIsNeedCheckLimit(boolean booleanExtra);

        void onGetPackageNumber(final String waybillNo, boolean needChange);

        void onQueryHqCode(String waybillNo, String country);

        void onWayBillUpload(final CommonBuildBagInfo buildBagInfo, String waybillNo, List<UploadWaybillInfoBean> infoBeanList, RlsWaybillBean rlsWaybillBean);

        void checkPackageNoUsable(String packageNo);

        void setBuildBagType(String packageNo);

        void onFinishBuildUnit(final CommonBuildBagInfo buildBagInfo, final String packageNo);

        void onBindByRfid(final CommonBuildBagInfo buildBagInfo, final CommonBuildBagInfo oldBagInfo);

        void queryWaybillDetail(String bagCode, String waybillNo);

        void querySonMotherWaybill(int bagType, WaybillEntity waybillEntity);

        /**
         * Pairs with deleteSonMotherListResult, which takes a success flag, the bag code and the
         * same showWaybills list type.
         */
        void deleteSonMotherWaybill(final String waybillNo, final int bagType, final List<String> showWaybills);
    }

    interface View extends MvpIView {

        void deleteWaybillResult(boolean success, String bagCode);

        /**
         * Unlike the other View methods this one returns data, so the presenter can read the
         * screen's current bag info when it needs it.
         */
        CommonBuildBagInfo getCommonBuildBagInfo();

        void deleteSonMotherListResult(boolean success, String bagCode, List<String> showWaybills);

        void getBagInfoResultSuccess(CommonBuildBagInfo commonBuildBagInfo, String scannerCode);

        void getBagInfoResultError(String bagCode, BaseException e, boolean isFromGrid);

        void onGetBagInfoForGridSuccess(String scannerCode, CommonBuildBagInfo commonBuildBagInfo);

        void onGetBagInfoForGridFail(BaseException e);

        void onBindByRFIDResult(CommonBuildBagInfo buildBagInfo, BaseException baseException);

        void onBindPackageResult(CommonBuildBagInfo buildBagInfo, String waybillNo, boolean needPlaySound, BaseException baseException);

        /**
         * Success and failure are separate callbacks. Failure carries the error code and message,
         * success only the new package number.
         */
        void onChangePackageNoSuccess(boolean isSuccess, String newPackageNo, CommonBuildBagInfo commonBuildBagInfo);

        void onChangePackageNoFailed(String errorCode, String errorMessage);

        void onCreateTempBagResult(CommonBuildBagInfo buildBagInfo, CommonBuildBagInfo commonBuildBagInfo, String waybillNo, List<UploadWaybillInfoBean> infoBeanList, RlsWaybillBean rlsWaybillBean, BaseException baseException);

        void onFinishBuildBagResult(CommonBuildBagInfo buildBagInfo, CommonBuildBagFinishBuildBagAppResp commonBuildBagFinishBuildBagAppResp, BaseException baseException);

        void showProgress();

        void cancelProgress();

        void showLimitIntercept(RlsWaybillBean rlsWaybillBean);

        void setDeliveryInterceptDialogShowed(boolean showed);

        void onUploadWaybillResult(CommonBuildBagInfo buildBagInfo, String waybillNo, List<UploadWaybillInfoBean> infoBeanList, RlsWaybillBean rlsWaybillBean, BaseException baseException);

        void querySubMainWaybillSuccess(int bagType, WaybillEntity waybillEntity, List<String> waybills);

        void checkPackageNoUsableResult(String packageNo);

        /**
         * The BaseException comes first here, while most other result callbacks place it last.
         */
        void onGetPackageNumberResult(BaseException e, String waybillNo, String destCode, boolean needChange);

        void onQueryHqCodeResult(String hqCode, String waybillNo);

        void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean);
    }
}
