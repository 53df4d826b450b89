/*
 * Presenter and view contract for building bags by AOI. The presenter accepts requests that bind a
 * bag number, add a waybill to a bag or create one, look up parent-child waybills, query waybill
 * details, commit a bag and delete repeat scans; every one returns void. Results come back through
 * the View methods, and most of them pass a BaseException along with the data. The view also
 * offers getCommonBuildBagInfo, a getter that returns the shared bag-building settings. A batchId
 * appears both in the add-waybill request and in its callback.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 创建绑定 AOI业务 Contact
 */
public interface BuildBagAoiContact {


    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {
        // 绑定包签方法
        void bindBagNo(MixBuildBagBean mixBuildBagBean, String bagNo);

        // 运单绑定到包/创建包
        void addWaybillToBagOrCreate(MixBuildBagBean mixBuildBagBean, WaybillEntity waybillEntity,
                                     long batchId);

        // 查询子母件运单关系
        void querySonMotherWaybill(int waybillType, WaybillEntity waybillEntity);

        // 查询运单详情
        void queryWaybillInfo(String waybillNo);

        // 包裹签收
        void commitTempBag(String bagNo);

        // 删除重复扫描
        void deleteRepeatScan(List<String> successWaybill, String bagNo, int waybillType);

    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {
        // 打开Loading(由子类实现)
        void showProgress();

        // 取消Loading(由子类实现)
        void cancelProgress();

        // 获取公共建包信息
        CommonBuildBagInfo getCommonBuildBagInfo();

        //AOI维护人员信息结果
        void aoiEmpCodeResult(RlsWaybillBean rlsWaybillBean,AoiBean aoiBean);


        // 绑定包号方法回调
        void bindBagNoResult(String bagNo, BaseException e);

        // 运单绑定到包回调
        void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity, MixBuildBagBean newMixBuildBagBean,
                                           long batchId, BaseException e);

        // 查询子母件运单, 判断是否存在
        void querySubMainWaybillSuccess(int waybillType, WaybillEntity waybillEntity, List<String> isExistWaybills);

        /**
         * Answers deleteRepeatScan with the waybill-number list, the scanned count and any
         * BaseException. The sub-dept contract's version of this callback has the same
         * list-carrying shape.
         */
        void deleteRepeatScanResult(List<String> waybillNos, int scanned, BaseException e);

        // 包裹签收回调
        void commitTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException e);
    }
}
