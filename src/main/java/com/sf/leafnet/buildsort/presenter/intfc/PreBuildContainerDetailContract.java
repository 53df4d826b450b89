/*
 * Contract for the detail screen of a container being filled from waybills. It adds scanned
 * waybills with their bag and container info and removes repeated scans. It queries RLS, bag, cage
 * and plan data, binds RFID cards and cage asset numbers, and uploads single or batch container
 * data. The view also carries prompts for two intercept cases, weight outside a configured limit,
 * and intercepts between special and general-product receipt.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.AddToBuildContainerReq;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 *  提单选容器界面
 */

public interface PreBuildContainerDetailContract {
    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes both a ContainerInfoWithBag and a ContainerInfo. addWaybillToContainerResult takes
         * the bag info and ifFence back, but not isScan.
         */
        void addWaybillToContainer(WaybillEntity entity, String uniqueCode, ContainerInfoWithBag containerInfoWithBag, ContainerInfo info, long ifFence, boolean isScan);//运单添加到容器

        void deleteRepeatScanWaybill(ContainerInfo containerNo, String waybillNo);//删除正在或者在这个集包袋中重复扫描的运单

        void queryWaybillRLS(WaybillEntity entity, ContainerInfo uniqueCode);  // 查询路由信息

        void queryTempContainerInfo(ContainerInfo containerInfo); //查询单票容器信息

        void uploadContainerInfo(List<AddToContainerReq> info, boolean clickButton);//上传服务器

        void deleteSelectContainerList(List<AddToContainerReq> selectList);//删除多个容器

        void getBuildBagInfo(String buildBagNum);

        /**
         * Takes only the container and waybill number, fewer arguments than the same-named request
         * in PreBuildContainerContract.
         */
        void bindRFIDForPackage(ContainerInfo info, String waybillNo);

        void bindCageAssetId(ContainerInfo info,String cageAssetId); // 绑定笼车资产号

        void queryCreatePlanList();

        /**
         * bindRFIDResult adds a buildBagNum string that this request does not take as its own
         * argument.
         */
        void bindRFID(RFIDBindPackageNoBean info, WaybillEntity entity, ContainerInfoWithBag containerInfoWithBag);

        void getCageInfo(String cageNo);

        void uploadAddContainerInfo(AddToBuildContainerReq req);

        /**
         * Plain setter with no result callback.
         */
        void setAdd(boolean isAdd);
    }

    interface View extends MvpIView {

        void getContainerDetailResult(ContainerInfo info, BaseException exception);

        void addWaybillToContainerResult(ContainerInfo info, WaybillEntity entity, String uniqueCode,ContainerInfoWithBag containerInfoWithBag, long ifFence, BaseException exception); //运单添加到容器结果

        void deleteRepeatScanWaybillResult(String waybillNo, BaseException exception);//删除已经或者正在缓存表中重复扫描的运单

        void uploadContainerResult(BuildContainerBatchRespBean resp, boolean clickButton, BaseException exception);//上传服务器结果

        void deleteSelectContainerListResult(BaseException exception);//删除容器结果

        void getBuildBagInfoResult(String buildBagNum, ContainerInfoWithBag containerInfo, BaseException exception);//查询集包袋信息

        /**
         * Here the exception comes first, before the entity, bag number and bag info.
         */
        void bindRFIDResult(BaseException exception, WaybillEntity waybillEntity, String buildBagNum, ContainerInfoWithBag bagInfo);//绑定RFID卡

        void queryCreatePlanListResult(List<PreBuildPlanBean> mList, BaseException exception);

        void showProgress();

        void cancelProgress();

        void showFiveTwoIntercept(RlsWaybillBean response); // 52拦件

        void showSOPFiveTwoIntercept(RlsWaybillBean response); // SOP 52拦件

        void showOverWeightDialog(WaybillEntity entity, String containerNo); // 超过配置重量限制，进行提示

        void showLessWeightDialog(WaybillEntity entity, String containerNo, String otherWaybillNo, long ifFence); // 低于配置重量限制，进行提示

        /**
         * Both product-switch intercept prompts take the cage number and fence value alongside the
         * RLS response.
         */
        void showSpecialToNormalIntercept(RlsWaybillBean response,String cageNo,long ifFence); // 特殊收件到普适性产品的拦件

        void showNormalToSpecialIntercept(RlsWaybillBean response,String cageNo,long ifFence); // 普适性产品到特殊收件的拦件

        void bindCageAssetIdResult(ContainerInfo info,String cageAssetId,BaseException exception); // 绑定笼车资产号

        void getCageInfoResult(ContainerInfoWithBag containerInfoWithBag, BaseException exception);

        void uploadAddContainerInfoResult(BaseException exception);
    }
}
