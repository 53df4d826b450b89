/*
 * Declares how the start of a package build talks between a presenter and its view. The presenter
 * takes lookup requests keyed by waybill and package numbers, an asset code, an RFID, a cage code
 * or an express number, and the View declares one or more result callbacks for each of these
 * lookups. Presenter is parameterized with this View, so an implementation is bound to this
 * callback set. Six of the result callbacks take a result object together with a BaseException,
 * while getBuildBagInfoError and onQueryCageInfoFail take only the exception.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;

/**
 * Description: 贵品封包interface
 */
public interface HighValueBuildInitContract {

    interface Presenter extends MvpIPresenter<HighValueBuildInitContract.View> {

        void queryWaybillDetail(String waybillNo, String packageNo);

        /**
         * isRls reappears in getBuildBagInfoByWaybillResult and in getBuildBagInfoError, and the
         * first of these also takes a RlsWaybillBean, so the caller's flag and bean have a place
         * on the View side.
         */
        void getBuildBagInfoByWaybill(String waybillNo, String packageNo, RlsWaybillBean rlsWaybillBean, boolean isRls);

        void getBuildPackageInfo(String packageIno);

        void getBuildBagInfoByAssetCode(String assetCode);

        void getBuildBagInfoByRFID(String rfid);

        void onGetCageNumber(String code);

        /**
         * The View has two cage-info result callbacks, one with an express number and one named
         * for a cage id, plus onQueryCageInfoFail that takes a cage number.
         */
        void onQueryCageInfoByExpress(String expressNo, boolean isBatch);

    }

    interface View extends MvpIView {
        void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean);

        void getBuildBagInfoError(String packageNo, BaseException e,boolean isRls);

        void getBuildBagInfoByWaybillResult(CommonBuildBagInfo buildBagInfo, BaseException
                e,boolean isRls,RlsWaybillBean rlsWaybillBean);

        /**
         * This callback has no BaseException parameter; the package-number path has
         * getBuildBagInfoError for errors.
         */
        void getBuildBagInfoResult(String packageNo, CommonBuildBagInfo commonBuildBagInfo,
                                   ArrayList<WaybillEntity> canNotBuiltWaybills);

        void getBuildBagInfoByAssetCodeResult(CommonBuildBagInfo buildBagInfo, String assetCode,
                                              BaseException e);

        /**
         * isCanChangePackageNo appears only on this callback and is not an argument of
         * getBuildBagInfoByRFID.
         */
        void getBuildBagInfoByRFIDResult(CommonBuildBagInfo buildBagInfo, String rfid, BaseException e,
                                         boolean isCanChangePackageNo);

        void showProgress();

        void cancelProgress();

        void onGetCageNumberResult(String code, String cageNo, BaseException e);

        void onQueryCageInfoResultWithExpressNo(String expressNo, CageListBean cageListBean, BaseException e);

        void onQueryCageInfoResultWithCageID(String expressNo, CageListBean cageListBean, BaseException e);

        void onQueryCageInfoFail(String cageNo, BaseException e);
    }

}
