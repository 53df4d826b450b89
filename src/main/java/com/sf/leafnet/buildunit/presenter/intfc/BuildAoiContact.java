/*
 * Declares the contract for building AOI bags. The presenter loads a bag's package list, looks up
 * waybills, sort info, son/mother waybills and collector employee codes, and gets and binds
 * package numbers. It also adds, deletes, uploads and commits the waybills in a bag. The view has
 * result callbacks that mostly carry a BaseException for failure, plus hooks for request state,
 * interception dialogs and package-number changes.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.BuildAoiBagBean;
import com.sf.leafnet.buildunit.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BuildAoiContact {
    interface Presenter extends MvpIPresenter<View> {
        void getAoiPackageList(String bagCode);

        void queryWaybillInfo(String waybillNo);

        void querySonAndMother(String waybillNo);

        void commitAoiResult(String tranNo, String packageNo, String bagName, String goodsWeight, List<WaybillInfo> waybillInfos);

        void deleteInBag(String waybillNo, String packageNo, List<String> waybillInBag);

        void scrollBuildBag(String waybillNo, String packageNo);

        void onWayBillUpdate(PackageListBean bagInBeans, String tranNO, String weight, String number, WaybillEntity waybillEntity);

        /**
         * The showDialog flag has a matching parameter in onGetPackageNumberResult, next to the
         * bag code and package number.
         */
        void onGetPackageNumber(String bagCode, boolean showDialog);

        void queryWaybillSortInfo(String waybillNo);

        void queryEmpCode(String codeNo);

        void getAoiEmpCode(RlsWaybillBean rlsWaybillBean);

        /**
         * Pairs with onGetPackageNumberByWaybillInfoResult, which takes the same bean and AoiBean
         * plus the package number obtained for them.
         */
        void onGetPackageNumberByWaybillInfo(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean);

        /**
         * jumpScan reappears in onBindPackageResult alongside the package number.
         */
        void onBindPackageNo(String waybillNo, String packageNo, boolean jumpScan);

        void addBuildBag(String waybillNo, String weight, String number, PackageListBean bagBean, List<String> waybillInBags, String packageNo);

        void onChangeBagNew(String waybillNo, String oldPackageNo);
    }

    interface View extends MvpIView {
        void queryWaybillResult(RlsWaybillBean rlsWaybillBean, BaseException baseException);

        void queryWaybillSortInfoResult(RlsWaybillBean rlsWaybillBean, BaseException baseException);

        /**
         * queryPackageInfo and onQueryPackageListResult are the only View methods that return a
         * boolean, so the presenter can act on the view's answer after handing over a result.
         */
        boolean queryPackageInfo(String packageNo, BuildBagInfo buildBagInfo, BaseException baseException);

        void querySonMotherWaybillSuccess(String waybillNo, List<String> mWaybill_list);

        void aoiEmpCodeResult(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean, BaseException e);

        void queryEmpCodeResult(GetAoiCollectorCode collectorCode, BaseException baseException);

        /**
         * Two delete results exist: this one for a list of waybills and the next for a single
         * waybill, each with a success flag and an exception.
         */
        void deleteAoiWaybillResult(boolean isSuccess, List<String> waybillInBags, BaseException baseException);

        void deleteWaybillResult(boolean isSuccess, String waybillInBag, BaseException baseException);

        void commitAoi(PackageListBean aoiPackageListResp, BaseException e);

        boolean onQueryPackageListResult(PackageListBean aoiPackageListResp, BaseException e);

        void onWayBillUpdateResult(PackageListBean aoiPackageListResp, WaybillEntity waybillInfo, BaseException e);

        void onSetRequest(boolean isRequst);

        /**
         * Upload success has two forms; uploadWaybillSuccess further down also carries the package
         * number.
         */
        void upLoadWaybillSuccess(List<String> tranBatchNums);

        void scrollBuildBag(BuildAoiBagBean buildBagInfo, BaseException baseException);

        void onGetPackageNumberByWaybillInfoResult(RlsWaybillBean rlsWaybillBean, AoiBean aoiBean, String packageNo, BaseException e);

        void onGetPackageNumberResult(BaseException e, String bag, String packageNo, boolean showDialog);

        void onBindPackageResult(final String packageNo, final boolean jumpScan, BaseException baseException);

        void uploadWaybillSuccess(String packageNo, List<String> tranBatchNums);

        void setDeliveryInterceptDialogShowed(boolean showed);

        void onSetFirstScanWaybill(boolean scanWaybill);

        void changeBagNoNew(String packageNo);

        void modifyPackageNo(String jumpPackageNo);
    }
}
