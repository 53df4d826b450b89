package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.MaterialBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// MaterialCodeConstract
//
// 物料扫描结果录入
//
//*****************************
public interface MaterialCodeConstract {

    /**
     * verificationSellotape takes the material code before the waybill number, both Strings, so
     * swapped arguments still compile. onQueryRlsByBno takes the whole entity rather than a
     * waybill number.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 检验材料号
         * @param materialCode    材料号
         * @param waybillNo    运单号
         */
        public void verificationSellotape(String materialCode,String waybillNo);

        /**
         * 查询材料编号
         * @param sellotape    胶封号
         */
        public void queryMaterialCode(String sellotape);

        /**
         * @param waybillEntity
         * 查询根据运单，如果是三方的、大件包裹、SCM，包裹查询回收物流信息
         */
        public  void  onQueryRlsByBno(WaybillEntity waybillEntity);
    }

    /**
     * Verification answers through verificationSellotapeResult with only the material number; no
     * failure callback is declared for it.
     */
    interface View extends MvpIView {

        /**
         * 返回材料信息
         * @param bean    材料信息
         */
        public void onGetMaterialInfoSuccess(MaterialBean bean);

        /**
         * 无法获取物料信息
         * @param errMsg
         */
        public void onGetMaterialInfoFail(String errMsg);

        /**
         *
         *  检查材料结果
         *
         * @param materialNum
         */
        public void verificationSellotapeResult(String materialNum);

    }
}
