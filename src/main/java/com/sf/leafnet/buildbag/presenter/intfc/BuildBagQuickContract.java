package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 快件建包 Contact
 */
public interface BuildBagQuickContract {

    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {

        // 绑定资产编号
        void bindAssetId(MixBuildBagBean mixBuildBagBean, String assetId);

        // 绑定包签方法
        void bindBagNo(MixBuildBagBean mixBuildBagBean, String bagNo);

        // 运单绑定到包/创建包
        void addWaybillToBagOrCreate(MixBuildBagBean mixBuildBagBean,
                                     WaybillEntity waybillBean,
                                     long batchID);

        // 包裹签收
        void commitTempBag(String bagNo);

        // 删除重复扫描
        void deleteRepeatScan(String backMsg, String strType, int pos);

        // 校验运单签收信息
        void checkWaybillRls(WaybillEntity waybill);

    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {

        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();

        // 绑定资产号方法回调
        void bindAssetIdResult(String bagNo, BaseException e);

        // 绑定包号方法回调
        void bindBagNoResult(String bagNo, BaseException e);

        // 运单绑定到包回调
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean mixBuildBagBean, long batchId, BaseException e);

        // 删除重复扫描运单
        void deleteRepeatScanResult(int scanned, BaseException e);

        // 包裹签收
        void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException mHttpFault);

        // 校验运单签收信息回调
        void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean);
    }

}
