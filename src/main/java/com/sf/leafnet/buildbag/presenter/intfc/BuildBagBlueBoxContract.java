/*
 * Presenter and view contract for blue-box bag building. The presenter binds asset ids and bag
 * numbers, adds waybills, finds or deletes the temporary bag for a destination, deletes repeat
 * scans, commits a bag and checks waybill release info. Each request has a matching View callback.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildBagBlueBoxContract {

    /**
     * Every request returns void, so callers learn the outcome only through the View callbacks.
     * deleteRepeatScan sends a message, a type string and a position, but its callback returns
     * only a scanned count.
     */
    interface Presenter extends MvpIPresenter<View> {

        // 绑定资产号
        void bindAssetId(MixBuildBagBean bagBean, String assetId);

        // 绑定包号
        void bindBagNo(MixBuildBagBean bagBean, String bagNo);

        // 运单绑定到包/创建包
        void addWaybillToBagOrCreate(MixBuildBagBean bagBean, WaybillEntity waybill, long tab);

        //根据目的地查询临时包
        void getTempBagInfoByDest(MixBuildBagBean bagBean, WaybillEntity waybillEntity, long mContainerTabId);

        // 删除临时包
        void deleteTempBag(MixBuildBagBean mixBuildBagBean, WaybillEntity waybillEntity, long id);

        // 删除重复扫描
        void deleteRepeatScan(String backMsg, String strType, int pos);

        // 包裹签收
        void commitTempBag(String bagNo);


        // 校验运单签收信息
        void checkWaybillRls(WaybillEntity waybill);

    }


    /**
     * onCheckWaybillRlsResult is the only result callback here without a BaseException. All the
     * other results pass their data together with one.
     */
    interface View extends MvpIView {


        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();

        // 绑定资产号回调
        void bindAssetIdResult(String bagNo, BaseException e);

        // 绑定包号方法回调
        void bindBagNoResult(String bagNo, BaseException e);

        // 运单绑定到包回调
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean newMixBuildBagBean, long batchId, BaseException e);

        //根据运单扫描查询签收品类
        void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean);

        //根据目的地查询临时包
        void getTempBagInfoByDestResult(MixBuildBagBean bagBean, WaybillEntity waybillEntity, long tabId, BaseException e);

        // 删除临时包
        void deleteTempBagResult(WaybillEntity waybillEntity, long batchId, BaseException e);

        // 删除重复扫描运单
        void deleteRepeatScanResult(int scanned, BaseException e);

        // 包裹签收
        void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException e);

    }
}
