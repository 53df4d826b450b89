/*
 * Connects a screen that adds waybills to a pre-built bag with its presenter. The presenter adds,
 * deletes and looks up waybills, binds bag numbers and RFIDs, generates or changes a bag number
 * and submits the build. Six View callbacks take a BaseException beside their result;
 * deleteWaybillResult reports a boolean, a zone code and the waybill number instead. onSetRequest
 * takes a single requesting flag.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PrebuildAddWaybillContract {

    interface Presenter extends MvpIPresenter<View> {

        void addToBag(WaybillEntity waybillEntity, PrebuildBagBean prebuildBagBean);

        void bindBagNo(PrebuildBagBean prebuildBagBean);

        void bindRFIDForPackage(PrebuildBagBean prebuildBagBean, String rfid);

        void queryWaybillDetail(WaybillEntity waybillEntity, String bagNo);

        void deleteWaybill(String waybillNo, PrebuildBagBean bagBean);

        void buildUnit(PrebuildBagReqBean reqBean);

        void generateBagNo();

        /**
         * The original number comes first and the new one second; SpecBuildAddWaybillContract
         * declares onChangePackageNo with the new number first, so check the order when moving
         * calls between the two.
         */
        void onChangePackageNo(String originPackageNo, String newPackageNo);
    }

    interface View extends MvpIView {

        void onAddToBagResult(WaybillEntity waybillEntity, String waybillNo,BaseException e);

        void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean);

        void onBindBagNoResult(PrebuildBagBean prebuildBagBean, BaseException e);

        void bindRFIDForPackageResult(String rfid, BaseException e);

        void deleteWaybillResult(boolean isSuccess, String zoneCode,String waybillNo);

        void onBuildUnitResult(PrebuildBagsRespBean prebuildBagsRespBean, BaseException e);

        void onGenerateBagNoResult(PrebuildGenerateBagRespBean prebuildGenerateBagRespBean,
                                   BaseException e);

        /**
         * Takes only the waybill number, with no bean or exception, unlike onAddToBagResult.
         */
        void showDisallowAflagDlg(String waybillNo);

        void onChangePackageResult(String newPackageNo, BaseException e);

        void onSetRequest(boolean requesting);
    }
}
