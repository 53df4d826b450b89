package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * Sub-main cage scanning; unlike CageBuildScanCodeContract it works on BuildCageInfoBean and has
 * no RFID steps.
 */
public interface CageBuildSubMainScanCodeContract {
    /**
     * View 层
     */
    interface View extends MvpIView {
        /**
         * 查询单号详情 返回
         *
         * @param waybillNo  单号
         * @param waybillEntity 运单信息
         */
        void onQueryHqCodeResult(String waybillNo, WaybillEntity waybillEntity);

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

        void showDestCheckDialog(BuildCageInfoBean infoBean, List<WaybillEntity> waybillEntities);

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
         * @param listBean        笼车信息
         * @param waybillEntities 运单集合
         * @param ex          BaseException
         */
        void uploadScanExpressResult(BuildCageInfoBean listBean, List<WaybillEntity> waybillEntities, BaseException ex);

        /**
         * The RLS check outcome returns the RlsWaybillBean with the waybill it concerns; this
         * callback has no exception parameter.
         */
        void onQueryRLSWantedResult(RlsWaybillBean rlsWaybillBean, WaybillEntity waybillEntity);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * RLS查询运单详情
         *
         * @param hqCode        运单号
         * @param waybillEntity 运单信息
         */
        void onQueryHqCode(String hqCode, WaybillEntity waybillEntity);

        /**
         * Stores the cage on the presenter, although deleteScanExpress and uploadScanExpress still
         * take the bean explicitly.
         */
        void setBuildCageInfoBean(BuildCageInfoBean infoBean);

        /**
         * RLS查询当前封包状态
         *
         * @param waybillEntity 运单信息
         */
        void onQueryRLSWanted(WaybillEntity waybillEntity);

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
        void completeCageBuild(BuildCageInfoBean listBean);

        /**
         * 删除运单信息
         *
         * @param waybillEntity 运单信息
         */
        void deleteScanExpress(BuildCageInfoBean bean, WaybillEntity waybillEntity);

        /**
         * 上传运单信息，新增条码到集包器笼车
         *
         * @param cageListBean 笼车信息
         * @param list   需要上传的运单集合
         */
        void uploadScanExpress(BuildCageInfoBean cageListBean, List<WaybillEntity> list);

    }
}
