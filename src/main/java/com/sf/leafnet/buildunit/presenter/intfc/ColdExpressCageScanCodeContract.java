package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * Cold express cage scanning; besides the basic scan flow it adds cage lookup by number, route
 * cage lookup and loop container checks.
 */
public interface ColdExpressCageScanCodeContract {
    /**
     * View 层
     */
    interface View extends MvpIView {
        /**
         * 查询单号详情 返回
         *
         * @param expressNo  单号
         * @param hqStopFlag 运单信息
         */
        void onQueryHqCodeResult(String expressNo, WaybillEntity hqStopFlag);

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

        void showDestCheckDialog(CageListBean listBean, List<WaybillEntity> waybillEntitys);

        /**
         * 删除成功后回调
         *
         * @param waybillEntity 运单消息
         * @param ex             BaseException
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
         * 查询笼车编号信息回调
         *
         * @param cageNo 笼车编码
         * @param ex     BaseException
         */
        void onQueryCageInfoResultWithCageID(String cageNo, CageListBean listBean, BaseException ex);

        /**
         * Failure-only callback keyed by cage number.
         */
        void onQueryCageInfoFail(String cageNo, BaseException exception);

        /**
         * The monitor check dialog takes the waybill and a limit text to show.
         */
        void showMonitorCheckDialog(WaybillEntity waybillEntity, String limitContent);

        void onQueryCageInfoResultWithExpressNo(String expressNo, CageListBean listBean, BaseException exception);

        /**
         * The route cage value is named nextHopCode here, while CageBuildInitContract's matching
         * callback names it cageNumber.
         */
        void onGetCageNumberResult(String expressNo, String nextHopCode, BaseException exception);
    }

    /**
     * Presenter 层
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 扫码陆续查询运单详情
         *
         * @param hqStopFlag 运单信息
         */
        void onQueryHqCode(String hqCode, WaybillEntity hqStopFlag);

        /**
         * 校验当前运单
         *
         * @param waybillEntity 运单信息
         */
        void onQueryRLSWanted(WaybillEntity waybillEntity);

        /**
         * Cage state is kept on the presenter instead of being passed with each call.
         */
        void setListBean(CageListBean bean);

        /**
         * 获取封包详情信息
         *
         * @param packNo 包号
         */
        void getBuildBagInfo(String packNo);

        /**
         * 返回封包完成，笼车封车中（集包第二步）
         *
         * @param listBean cage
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
         * @param listBean cage
         */
        void uploadScanExpress(CageListBean listBean, List<WaybillEntity> list);

        /**
         * 查询该笼车绑定的运单集合
         *
         * @param cageNo cage code
         */
        void getCageInfo(String cageNo);

        /**
         * 通过单号查询路由笼车号
         * @param expressNo 运单号
         */
        void getCageNumber(String expressNo);

        void checkLoopContainerUsable(String containerNo);
    }
}
