/*
 * Contract for the screen where a waybill is loaded into a container. It covers choosing a
 * creation plan and a stored container, querying a waybill's RLS, and adding the waybill whole, by
 * bag or to a cage. It also covers binding RFID cards and cage asset numbers and uploading the
 * selection. Most presenter requests have a matching view callback ending in Result. That callback
 * takes the request's own arguments back next to a BaseException, so the view can resume the flow
 * it started.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.InterceptWaybillCountBean;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.bean.ZmjPlaceCageDetailResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;
import java.util.Map;

/**
 *  提单选容器界面
 */

public interface PreBuildContainerContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryCreatePlanList();//查询创建计划列表

        void queryTempContainerList(String planId, boolean isFirst);//查询暂存容器任务列表

        void queryWaybillRLS(WaybillEntity entity);//查询运单路由信息

        /**
         * The result callback takes the original RlsWaybillBean together with the
         * ZmjPlaceCageDetailResp, so the waybill context stays with the answer.
         */
        void getZmjPlaceCageDetail(RlsWaybillBean entity);//访问新增笼车

        void confirmAddToContainer(RlsWaybillBean entity);//整单提单

        void uploadSelectContainerList(List<AddToContainerReq> selectList, boolean isHasAlreadyContainer);//提交多个容器数据到服务器

        /**
         * Unlike ContainerBuildContract's version, this takes a plan id, container number and int
         * type along with the name.
         */
        void setPlanName(String planName, String planId, String containerNo, int type);//拣运创建计划名称

        /**
         * getInterceptCountResult takes the same selectAll flag back.
         */
        void getInterceptCount(boolean selectAll);

        /**
         * selectCageOrCabinet is an int selector, not a boolean. The view's
         * saveRequestBodyAndEntity takes the same WaybillEntity and Map pair.
         */
        void changeWaybillToCage(WaybillEntity entity, Map<String,Object> paramsMap, int selectCageOrCabinet);

        /**
         * addBagToContainerResult takes every argument here except isScan, including the
         * subWaybill list.
         */
        void addBagToContainer(WaybillEntity entity, String uniqueCode, ContainerInfo info, long ifFence, boolean isScan, List<String> subWaybill);

        void getBuildBagInfo(WaybillEntity entity);

        void addCommonBagToContainer(WaybillEntity entity,ContainerInfoWithBag containerInfoWithBag);

        void bindRFID(RFIDBindPackageNoBean bean, WaybillEntity entity, ContainerInfoWithBag containerInfoWithBag);

        /**
         * bindRFIDForPackageResult takes the same info, type, waybillNo and isSwitch, followed by
         * the exception.
         */
        void bindRFIDForPackage(ContainerInfo info,int type,String waybillNo,boolean isSwitch);

        void bindCageAssetId(ContainerInfo info,String cageAssetId); // 绑定笼车资产号

        void bindCageAssetIdFromDialog(ContainerInfo info,String cageAssetId,int type);

        /**
         * The four cage-asset requests differ by their int type. bindCageAssetId has no type, the
         * dialog and bindOrChange variants add one, and the package variant takes it first. Each
         * has its own Result callback with the same arguments plus an exception.
         */
        void bindOrChangeCageAssetId(int type,ContainerInfo info,String cageAssetId);

        void bindOrChangeAssetForPackage(int type,ContainerInfo info,String cageAssetId);
    }

    interface View extends MvpIView {
        void queryCreatePlanListResult(List<PreBuildPlanBean> createPlanLis, BaseException exception);//查询创建计划列表结果

        void queryTempContainerListResult(List<ContainerInfo> selectList, BaseException exception);//查询暂存容器任务列表结果

        void processSubMainWaybill(RlsWaybillBean response);//查询分拨单详情

        void getZmjPlaceCageDetailResult(RlsWaybillBean response, ZmjPlaceCageDetailResp responseBody, BaseException exception);//访问新增笼车

        void addWaybillToContainerResult(ContainerInfo entity, WaybillEntity info, BaseException exception);//整单提单结果

        void uploadSelectContainerListResult(BuildContainerBatchRespBean body, boolean clickButton, BaseException exception);//提交多个容器数据结果

        void getInterceptCountResult(InterceptWaybillCountBean response, boolean selectAll, BaseException exception);//查询拦截运单数量

        void showProgress();

        void cancelProgress();

        void saveRequestBodyAndEntity(WaybillEntity entity, Map<String, Object> map);

        void addBagToContainerResult(ContainerInfo info, WaybillEntity entity, String uniqueCode, long ifFence, List<String> subWaybill, BaseException exception);

        void getBuildBagInfoResult(String buildBagNum, ContainerInfoWithBag containerInfo, BaseException exception);

        /**
         * Here the exception comes first, before the waybill and the bag info.
         */
        void bindRFIDResult(BaseException exception, WaybillEntity waybillEntity, ContainerInfoWithBag containerInfoWithBag);

        void bindRFIDForPackageResult(ContainerInfo info,int type,String waybillNo,boolean isSwitch,BaseException exception);

        void bindCageAssetIdResult(ContainerInfo info,String cageAssetId,BaseException exception); // 绑定笼车资产号

        void bindCageAssetIdFromDialogResult(ContainerInfo info,String cageAssetId,int type,BaseException exception); // 绑定笼车资产号（都是从弹窗过来的）

        void bindOrChangeCageAssetIdResult(int type,ContainerInfo info ,String cageAssetId,BaseException exception);

        void bindOrChangeAssetForPackageResult(int type,ContainerInfo info,String cageAssetId,BaseException exception);
    }
}
