/*
 * Covers building pre-built bags from plans or from single waybills. The presenter loads plans and
 * bag information, fetches bag info for one waybill or for an operate number, adds waybills,
 * uploads or deletes batches of bags, generates bag numbers and binds RFIDs. The View takes a
 * BaseException on most callbacks, and two callbacks carry an int position, bagPos and
 * bagSplitPos.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface PrebuildUnitOrWaybillContract {

    interface Presenter extends MvpIPresenter<PrebuildUnitOrWaybillContract.View> {
        void buildBatchBags(List<PrebuildBagReqBean> bagReqBeans);

        void getAllPlansAndQueryBagInfos();

        /**
         * Takes seven arguments; waybillResultList is a single String, not a list, and createTs is
         * a long.
         */
        void getBagInfo(String planName,WaybillEntity baseWaybill,String selectWaybillNo,
                        String waybillResultList, String platform, String bagNo, long createTs);
        void checkWaybillRls(WaybillEntity waybillEntity);

        void getBagInfoList(String operateNo,String selectWaybillNo);

        /**
         * Takes bagSrcCode and sFGatherType as Strings beside the request bean; no View callback
         * in this contract is named for this request.
         */
        void onSetSfGather(PrebuildBagReqBean prebuildBagReqBean, String bagSrcCode,
                           String sFGatherType);

        void addToBag(WaybillEntity waybillEntity, PrebuildBagBean prebuildBagBean);

        /**
         * The delete result is reported as a boolean together with a BaseException, not as a
         * response bean.
         */
        void deleteBatchBags(List<PrebuildBagReqBean> bagBeans);

        /**
         * Takes a source code, whereas generateBagNos in the sort-grid contracts takes a bag
         * count.
         */
        void generateBagNos(String srcCode);

        /**
         * bindRFIDForPackageResult takes a bean, a position and an rfid of the same types, plus a
         * BaseException.
         */
        void bindRFIDForPackage(PrebuildBagBean prebuildBagBean, int bagPos, String rfid);
    }

    interface View extends MvpIView {

        void getBagInfoResult(BaseException e, String waybillNo, WaybillEntity waybillEntity, PrebuildBagBean prebuildBagBean,
                              ArrayList<WaybillEntity> unCanBuilWaybillEntities);

        void onGenerateBagNosResult(PrebuildGenerateBagRespBean prebuildGenerateBagRespBean, BaseException e);

        void onDeleteBatchBagsResult(boolean isSuccess, BaseException e);

        void onAddToBagResult(WaybillEntity waybillEntity, String srcCodeOfWaybillWithFouct, String targetCodeOfPackage, PrebuildBagBean prebuildBagBean,
                              BaseException e);

        /**
         * No presenter method in this contract takes a split position; buildBatchBags takes only
         * the request list.
         */
        void onUploadBatchBagsResult(PrebuildBagsRespBean prebuildBagsRespBean, int bagSplitPos, BaseException e);

        void onGetAllPlanNamesResult(Map<String, String> stringStringMap);

        void showDisallowAflagDlg(String waybillNo);

        void onGetBagInfoListResult(List<PrebuildBagBean> result,BaseException exception);

        void onSetRequest(boolean request);

        void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean, BaseException exception);

        void bindRFIDForPackageResult(PrebuildBagBean prebuildBagBean, int bagPos, String rfid, BaseException e);

    }
}
