/*
 * Presenter and view contract for sub-main bag building. Here add-waybill takes a waybill, a tab
 * id, a bag number and a QR-code string instead of a bag bean. Repeat-scan deletion works on a
 * single waybill string, and its callback returns that waybill number. Asset binding is named
 * bindAssetCode. A bag-number lookup, querySubMomBagInfo, returns a small-car code together with
 * the bag bean.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 建包-子车建包 Contact
 */
public interface BuildBagSubMainContract {


    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {

        // 绑定资产编号
        void bindAssetCode(MixBuildBagBean mixBuildBagBean, String assetCode);

        // 绑定包签号方法
        void bindBagNo(MixBuildBagBean mixBuildBagBean, String bagNo);

        // 运单绑定到包/创建包
        void addWaybillToBagOrCreate(WaybillEntity waybillEntity, long tabId, String bagNo, String
                strQRCode);

        // 包裹签收
        void commitTempBag(String bagNo);

        // 删除重复扫描
        void deleteRepeatScan(String successWaybill, String bagNo, int waybillType);

        // 查询运单详情
        void queryWaybillDetail(String waybillNo);

        // 查询包号
        void querySubMomBagInfo(String bagNo);

    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {

        /**
         * Opens the loading indicator.
         */
        void showProgress();

        /**
         * Closes the loading indicator.
         */
        void cancelProgress();

        // 绑定资产号方法回调
        void bindAssetCodeResult(String bagNo, BaseException e);

        /**
         * Answers bindBagNo with the bag number and any BaseException.
         */
        void bindBagNoResult(String bagNo, BaseException e);

        // 运单绑定到包回调
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean
                newMixBuildBagBean, long batchId, BaseException e);

        // 删除重复扫描运单
        void deleteRepeatScanResult(String waybillNo, int scanned, BaseException e);

        // 包裹签收
        void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException mHttpFault);

        //包号查询结果
        void querySubMomBagInfoResult(String strSmallCarCode, MixBuildBagBean mixBuildBagBean, BaseException exception);

        /**
         * Answers queryWaybillDetail with only the RlsWaybillBean; unlike the other results, no
         * BaseException is passed.
         */
        void queryWaybillDetailResult(RlsWaybillBean message);

    }
}
