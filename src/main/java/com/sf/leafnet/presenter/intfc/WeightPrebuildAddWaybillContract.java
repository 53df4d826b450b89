/*
 * Declares the contract for adding received waybills to prebuilt bags. The presenter matches or
 * builds a bag, generates a bag number, adds a waybill, binds an RFID or a bag number, deletes a
 * waybill, changes a package number and builds a unit from a bag list. Several view callbacks take
 * back the request or keys that started the call, such as addOrBuildBagResult with its req,
 * alongside the response and a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.bean.WeightPrebuildBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildGenerateBagsRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 功能描述：公海 已收运单预分拣面单contract
 */

public interface WeightPrebuildAddWaybillContract {

    interface View extends MvpIView {
        void addOrBuildBagResult(BigCustomerAdvMatchAndWaybillAddResp resp,
                                 BigCustomerAdvMatchAndWaybillAddReq req,
                                 BaseException e);

        void onGenerateBagNoResult(WeightPrebuildGenerateBagsRespBean resp, BaseException e);

        /**
         * Returns the MonthPayReqBean and WeightPreBuildWaybillBean that were given to addToBag,
         * along with the response.
         */
        void onAddToBagResult(MonthPayReqBean req, WeightPreBuildWaybillBean wb, WeightPreBuildAddToBagRespBean resp, BaseException e);

        void bindRFIDForPackageResult(String rfid, BaseException e);

        /**
         * Reports success as a boolean rather than a BaseException, and names the bag and the
         * waybill involved.
         */
        void deleteWaybillResult(boolean isSuccess, String bagNo, String waybillNo);

        void onBindBagNoResult(WeightPreBuildAddToBagRespBean resp, WeightPreBuildBagBean bean, BaseException e);

        void onSetRequest(boolean isEnable);

        void onChangePackageResult(String packageNo, BaseException e);

        void onBuildUnitResult(WeightPrebuildBagsRespBean resp, BaseException e);

        void showDisallowAflagDlg(String msg);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Reports through the passed InterceptUtils callback, not through a view method.
         */
        void onQueryRlsByBno(WaybillEntity waybillEntity, WayBillNoAndWeight way, InterceptUtils.ICallBack callBack);

        void addOrBuildBag(BigCustomerAdvMatchAndWaybillAddReq req);

        void generateBagNo();

        void addToBag(MonthPayReqBean bean, WeightPreBuildWaybillBean wb);

        void bindRFIDForPackage(WeightPreBuildBagBean bean, String rfid);

        void deleteWaybill(String bagno, String waybillNo);

        void bindBagNo(WeightPreBuildBagBean bagbean);

        void onChangePackageNo(String oldNo, String newNO);

        void buildUnit(List<WeightPreBuildBagBean> bagData);
    }
}
