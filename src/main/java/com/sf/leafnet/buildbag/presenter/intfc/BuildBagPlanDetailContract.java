/*
 * Presenter and view contract for ledger bag building. The presenter checks waybill release info,
 * binds asset ids and bag numbers, commits a bag and deletes repeat scans. Its add-waybill request
 * takes a unique bag code and an auto-bag flag on top of the bag bean, waybill and batch id. Each
 * request answers through a matching View callback, with loading shown and cancelled by the view.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 台账建包 Contact
 */
public interface BuildBagPlanDetailContract {


    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        // 校验运单签收信息
        void checkWaybillRls(WaybillEntity waybillEntity);

        // 绑定资产编号
        void bindAssetId(MixBuildBagBean bagBean, String assetId);

        // 绑定包签方法
        void bindBagNo(MixBuildBagBean bagBean, String bagNo);

        // 运单绑定到包/创建包
        void addWaybillToBagOrCreate(MixBuildBagBean bagBean, String uniqueBagCode,
                                     int isWaybillBelongAutoBag, WaybillEntity waybillEntity,
                                     long batchId);

        // 包裹签收
        void commitTempBag(String bagNo);

        // 删除重复扫描
        void deleteRepeatScan(String backMsg, String strType, int pos);

    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {

        // 取消Loading(由子类实现)
        void cancelProgress();

        // 打开Loading(由子类实现)
        void showProgress();

        // 校验运单签收信息回调
        void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean);

        // 绑定资产号方法回调
        void bindAssetIdResult(String bagNo, BaseException e);

        // 绑定包号方法回调
        void bindBagNoResult(String bagNo, BaseException e);

        // 运单绑定到包回调
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean newMixBuildBagBean, long batchId, BaseException e);

        // 删除重复扫描运单
        void deleteRepeatScanResult(int scanned, BaseException e);

        /**
         * Answers commitTempBag. Here the result type is PlanBuildBagSubmitResp, not the
         * MixBuildBagBean that the other commit callbacks receive, although the parameter is named
         * mixBuildBagBean.
         */
        void commitTempBagResult(PlanBuildBagSubmitResp mixBuildBagBean, BaseException mHttpFault);
    }
}
