/*
 * Defines how a screen that adds waybills to a special build bag talks to its presenter. The
 * presenter checks and fetches package numbers, creates temp bags, uploads and deletes waybills,
 * handles son and mother waybill lists, binds by RFID, asset code or package number, changes the
 * package number and finishes the build. getCommonBuildBagInfo is the one View method that returns
 * a value rather than void, so a presenter can read the View's current bag. setBuildBagType and
 * setIsNeedCheckLimit pass settings in apart from the request methods.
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

public interface SpecBuildAddWaybillContract {

    interface Presenter extends MvpIPresenter<View> {

        /**
         * The callback checkPackageNoUsableResult takes only a package number, with no flag or
         * exception.
         */
        void checkPackageNoUsable(String packageNo);

        void getBuildBagInfo(String packageNo);

        void onGetPackageNumber(String waybillNo);

        /**
         * childWaybillArray is one String, not a list. The result callback takes a new
         * CommonBuildBagInfo and an oldBagInfo, plus the bag number, the upload list, the Rls bean
         * and a BaseException.
         */
        void onCreateTempBag(CommonBuildBagInfo commonBuildBagInfo, String childWaybillArray,
                             List<UploadWaybillInfoBean> uploadWaybillInfos, RlsWaybillBean rlsWaybillBean);

        void onQueryHqCode(String waybillNo, String packageNo);

        /**
         * querySubMainWaybillSuccess takes the same int color and WaybillEntity, plus a list of
         * main waybill numbers.
         */
        void querySonMotherWaybill(int color, WaybillEntity waybill);

        void queryWaybillDetail(String waybillNo, String packageNo);

        /**
         * deleteWaybillResult takes a success flag and a zone code but no waybill number, unlike
         * the callback of the same name in PrebuildAddWaybillContract.
         */
        void deleteWaybill(String waybillNo, int waybillType, String mainWaybillOfSonWaybills);

        void onWayBillUpload(CommonBuildBagInfo bagInfo, String packageNo, List<UploadWaybillInfoBean> waybills,
                             RlsWaybillBean rlsWaybillBeans);

        /**
         * The callback takes the deleted waybill number and a main waybill list, beside the
         * success flag.
         */
        void deleteSonMotherWaybill(String waybillNo, int waybillType,
                                    List<String> maiList);


        /**
         * Takes two CommonBuildBagInfo arguments and no rfid String; onBindByRFIDResult takes one
         * bag info, an rfid String and a BaseException.
         */
        void onBindByRfid(CommonBuildBagInfo commonBuildBagInfo, CommonBuildBagInfo commonBuildBagInfo1);

        /**
         * Has the same shape as onBindByRfid; its callback also names the String parameter rfid.
         */
        void onBindByAssetCode(CommonBuildBagInfo commonBuildBagInfo,
                               CommonBuildBagInfo commonBuildBagInfo1);

        /**
         * onBindPackageResult takes isCanChangePackage again, beside the bag info, the package
         * number and a BaseException.
         */
        void onBindPackageNo(CommonBuildBagInfo commonBuildBagInfo, String waybillNo, boolean isCanChangePackage);

        void onFinishBuildUnit(CommonBuildBagInfo bagInfo, String packageNo);

        /**
         * The new number comes first and the original second, the reverse of
         * PrebuildAddWaybillContract.
         */
        void onChangePackageNo(String newPackageNo, String originPackageNo, CommonBuildBagInfo commonBuildBagInfo);

        void setBuildBagType(String bagType);

        void setIsNeedCheckLimit(boolean isNeedCheckLimit);
    }

    interface View extends MvpIView {

        CommonBuildBagInfo getCommonBuildBagInfo();

        void getBagInfoResultSuccess(CommonBuildBagInfo commonBuildBagInfo, String packageNo);

        /**
         * Carries an isGiftProduct flag and the originally entered waybill number with the error.
         */
        void getBagInfoResultError(String originInputWaybillNo, BaseException e, boolean isGiftProduct);

        /**
         * The exception comes first, then the package number and multiPackageBig.
         */
        void onGetPackageNumberResult(BaseException e, String packageNo, String multiPackageBig);

        void onCreateTempBagResult(CommonBuildBagInfo commonBuildBagInfo, CommonBuildBagInfo oldBagInfo,
                                   String bagNo, List<UploadWaybillInfoBean> uploadWaybillInfos, RlsWaybillBean rlsWaybillBean,
                                   BaseException e);

        void onQueryHqCodeResult(String code, String hqCode);

        void querySubMainWaybillSuccess(int color, WaybillEntity waybill, List<String> mainWaybillNos);

        void deleteWaybillResult(boolean isSuccess, String zoneCode);

        void deleteSonMotherListResult(boolean isSuccess, String deleteWaybillNo, List<String> mainWaybillList);

        void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean);

        void showProgress();

        void cancelProgress();

        void onBindByRFIDResult(CommonBuildBagInfo commonBuildBagInfo, String rfid, BaseException e);

        void onBindByAssetCodeResult(CommonBuildBagInfo commonBuildBagInfo, String rfid, BaseException e);

        void onBindPackageResult(CommonBuildBagInfo commonBuildBagInfo, String packageNo, boolean isCanChangePackage,
                                 BaseException e);

        void checkPackageNoUsableResult(String packageNo);

        void onUploadWaybillResult(CommonBuildBagInfo commonBuildBagInfo, String packageNo, List<UploadWaybillInfoBean> waybillInfos,
                                   RlsWaybillBean rlsWaybillBeans, BaseException e);

        void onFinishBuildBagResult(CommonBuildBagInfo bagInfo, CommonBuildBagFinishBuildBagAppResp commonBuildBagFinishBuildBagAppResp,
                                    BaseException e);

        void setDeliveryInterceptDialogShowed(boolean deliveryInterceptDialogShowed);

        /**
         * The package change reports success and failure through separate callbacks. The failure
         * callback carries the error code and message but no exception.
         */
        void onChangePackageNoSuccess(boolean isSuccess, String newPackage, CommonBuildBagInfo commonBuildBagInfo);

        void onChangePackageNoFailed(String errCode, String errMsg);

        /**
         * Takes only a RlsWaybillBean, with no exception.
         */
        void showLimitIntercept(RlsWaybillBean rlsBean);
    }
}
