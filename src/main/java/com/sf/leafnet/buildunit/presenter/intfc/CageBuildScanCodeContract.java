package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * Contract for scanning waybills into a cage that the presenter holds through setListBean.
 */
public interface CageBuildScanCodeContract {
    /**
     * View 层
     */
    interface View extends MvpIView {
        /**
         * 查询单号详情 返回
         *
         * @param expressNo  单号
         * @param hqReviseFlag 运单信息
         */
        void onQueryHqCodeResult(String expressNo, WaybillEntity hqReviseFlag);

        void showProgress();

        void cancelProgress();

        /**
         * 获取封包信息回调
         *
         * @param packNo          包号
         * @param buildBagInfoBean 封包信息
         * @param ex               BaseException
         */
        void getBuildBagInfoResult(String packNo, BuildBagInfo buildBagInfoBean, BaseException ex);

        /**
         * 完成绑定
         *
         * @param listBean 笼车对象
         * @param ex        BaseException
         */
        void completeCageBuildResult(SubmitCageInfoResp listBean, BaseException ex);

        /**
         * 删除成功后回调
         *
         * @param waybillEntity 运单消息
         * @param ex            BaseException
         */
        void deleteScanExpressResult(WaybillEntity waybillEntity, BaseException ex);

        /**
         * 批量请求可靠性结果回调
         *
         * @param waybillEntity 运单集合
         * @param ex          BaseException
         */
        void uploadScanExpressResult(List<WaybillEntity> waybillEntity, BaseException ex);

        /**
         * Destination check dialog receives the cage together with the list of waybills it
         * concerns.
         */
        void showDestCheckDialog(CageListBean listBean, List<WaybillEntity> waybillEntity);

        void showBindRFIDDialog(WaybillEntity waybillEntity);

        /**
         * The outcome of bindRFID comes back here with the same kind of waybill entity it was
         * given.
         */
        void bindRFIDResult(BaseException ex, WaybillEntity waybillEntity);
    }

    /**
     * Presenter 层
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * RLS查询运单详情
         *
         * @param waybillEntity 运单信息
         */
        void onQueryHqCode(String waybillNo, WaybillEntity waybillEntity);

        /**
         * RLS查询当前封包状态
         *
         * @param waybillEntity 运单信息
         */
        void onQueryRLSWanted(WaybillEntity waybillEntity);

        /**
         * Cage state is kept on the presenter, so set it before calls that depend on it.
         */
        void setListBean(CageListBean bean);

        /**
         * Switches RFID checking on or off for later scans.
         */
        void setCheckRFID(boolean enable);

        /**
         * 获取封包详情信息
         *
         * @param packNo 包号
         */
        void getBuildBagInfo(String packNo);

        /**
         * 返回封包完成，笼车封车中（集包第二步）
         *
         * @param listBean 笼车对象
         */
        void completeCageBuild(CageListBean listBean);

        /**
         * 删除运单信息
         *
         * @param waybillEntity 运单信息
         */
        void deleteScanExpress(WaybillEntity waybillEntity);

        /**
         * 上传运单信息，新增条码到特货笼车
         *
         * @param listBean 笼车信息
         * @param list   需要上传的运单集合
         */
        void uploadScanExpress(CageListBean listBean, List<WaybillEntity> list);

        void bindRFID(RFIDBindPackageNoBean bindPackageNoBean, WaybillEntity waybillEntity);
    }
}
