/*
 * Declares the contract for prebuilding bags by unit or by waybill. Besides matching or building
 * bags, adding waybills and binding RFIDs, the presenter loads plan batch info and all plan names,
 * builds or deletes batch bags, and fetches bag info one at a time or as a list. Results come back
 * through view callbacks that often return the inputs with the result and a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.CustomPlanBean;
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
import java.util.Map;

/**
 * 功能描述：公海 已收运单预分拣面单contract
 */

public interface WeightPrebuildUnitOrWaybillContract {

    interface View extends MvpIView {
        void addOrBuildBagResult(BigCustomerAdvMatchAndWaybillAddResp resp,
                                 BigCustomerAdvMatchAndWaybillAddReq req,
                                 BaseException e);

        void onGenerateBagNosResult(WeightPrebuildGenerateBagsRespBean resp, BaseException e);

        void onAddToBagResult(MonthPayReqBean req, WeightPreBuildWaybillBean wb, WeightPreBuildAddToBagRespBean resp, BaseException e);

        /**
         * Returns the bag bean and its index, so the result can be matched to the bag at that
         * index.
         */
        void bindRFIDForPackageResult(WeightPreBuildBagBean huodaibean, int index, String rfid, BaseException e);

        void onSetRequest(boolean isEnable);


        void showDisallowAflagDlg(String msg);

        void onBuildBatchBagsResult(WeightPrebuildBagsRespBean resp, BaseException e);

        void getPlanBatchInfoResult(List<CustomPlanBean> planNames, BaseException e);

        /**
         * Receives a map of plan names with no BaseException parameter, so this callback carries
         * no error.
         */
        void onGetAllPlanNamesResult(Map<String, String> planNameMap);

        /**
         * Reports deletion as a boolean together with a BaseException.
         */
        void onDeleteBatchBagsResult(boolean success, BaseException e);

        void onGetBagInfoListResult(List<WeightPreBuildBagBean> bagList, BaseException e);

        /**
         * Returns bagno, destSiteCode and destRouteLabel from getBagInfo, but not its landCode,
         * cateGory or timestamp.
         */
        void onGetBagInfoResult(String bagno, String destSiteCode, String destRouteLabel, WeightPreBuildBagBean wi, BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Reports through the passed InterceptUtils callback, not through a view method.
         */
        void onQueryRlsByBno(WaybillEntity waybillEntity, WayBillNoAndWeight way, InterceptUtils.ICallBack callBack);

        void addOrBuildBag(BigCustomerAdvMatchAndWaybillAddReq req);

        void generateBagNos(String buildType);

        void addToBag(MonthPayReqBean periodBean, WeightPreBuildWaybillBean wb);

        void bindRFIDForPackage(WeightPreBuildBagBean huodaibean, int index, String rfid);

        void getPlanBatchInfo();

        void buildBatchBags(List<WeightPreBuildBagBean> bagList);

        void getAllPlanNames();

        void deleteBatchBags(List<String> delstr);

        /**
         * The result callback returns only the list and a BaseException, without the landCode,
         * desSiteCode or CustomBatchInfoBean given here.
         */
        void getBagInfoList(String landCode, String desSiteCode, CustomBatchInfoBean wi);

        void getBagInfo(String bagno, String destSiteCode, String destRouteLabel, String landCode, String cateGory, long timestamp);
    }
}
