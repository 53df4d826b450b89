package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildbag.bean.MixBuildBagBatchReq;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;
import java.util.Map;

/**
 * 按计划建包页面 Contact
 */
public interface BuildBagByPlanContract {

    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {

        // 根据建包编号查询建包信息
        void getSingleTempBagInfo(String tempBagCode);

        // 根据当前的找到同目的地的临时建包
        void getBatchTempBagList(String strBagNo, int waybillType);

        // 绑定资产编号
        void bindAssetId(MixBuildBagBean mixBuildBagBean, int isExitTempBag, String assetId);

        // 运单绑定到包/创建包
        void addWaybillToBagOrCreate(String bagCode, String mixMatchDeptCode, int mixSaveObjectType,
                                     WaybillEntity waybillEntity, long mContainerTabId, int isWaybillBelongAutoBag);

        // 包裹签收
        void commitSelectTempList(MixBuildBagBatchReq mixBuildBagBatchReq);

        // 强制添加
        void addWaybillToBagForce(Map<String, Object> requestBody, WaybillEntity waybillEntity,
                                  int isWaybillBelongAutoBag);

        // 删除临时包
        void deleteSelectTempList(MixBuildBagBatchReq mixBuildBagBatchReq);

        // 校验运单状态
        void checkWaybillRls(WaybillEntity waybillEntity);

    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {

        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();

        // 校验运单状态回调
        void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean);

        // 缓存当前建包信息
        void cacheCurBuildInfo(MixBuildBagBean bagBean, Map<String, Object> requestBody, WaybillEntity mWaybillEntity);

        // 回调单个批量建包信息
        void getSingleTempBagInfoResult(MixBuildBagBean mixBuildBagBean, BaseException e);

        // 回调批量建包ID查询
        void getBatchTempBagListResult(List<MixBuildBagBean> mixBuildBagBeans, BaseException e);

        // 绑定资产号方法回调
        void bindAssetIdResult(int isAssetScan, String assetId, BaseException e);

        // 添加运单回调
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean newMixBuildBagBean,
                                           long batchId, BaseException e);

        // 提交选中临时包回调
        void commitSelectTempListResult(PlanBuildBagSubmitResp planBuildBagSubmitResp, BaseException e);

        // 删除选中临时包回调
        void deleteSelectTempListResult(BaseException e);
    }
}
