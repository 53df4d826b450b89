package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 建包-子车建包 Contact
 */
public interface BuildBagSubDeptContract {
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
                                     WaybillEntity waybillEntity,
                                     long batchId);

        // 包裹签收
        void commitTempBag(String bagNo);

        // 删除重复扫描
        void deleteRepeatScan(List<String> waybillNos, String bagNo, int position);

        // 确定母包运单
        void querySonMotherWaybill(int isSubWaybillScan, WaybillEntity checkWaybillEntity);

        // HQ码扫码状态查询
        void onQueryHqCode(String hqCode);

        // 运单详情查询
        void queryWaybillDetail(String waybillNo, String bagCodeFromPDA);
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
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean newMixBuildBagBean,
                                           long batchId, BaseException e);

        // 删除重复扫描运单
        void deleteRepeatScanResult(List<String> waybillNos, int scanned, BaseException e);

        // 包裹签收
        void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException mHttpFault);

        // HQ码扫码状态查询结果
        void onQueryHqCodeResult(String hqCode);

        // 运单详情查询结果
        void onQueryWaybillDetailResult(RlsWaybillBean message);

        //获取通用配置字段
        CommonBuildBagInfo getCommonBuildBagInfo();

        // 子母件运单关系查询回调
        void querySubMainWaybillSuccess(int waybillType, WaybillEntity waybillEntity, List<String>
                isExistWaybills);

    }
}
