/*
 * Contract for the container-building screen. It loads creation plans and temporarily stored
 * container tasks, queries a waybill's RLS, and submits or deletes a batch of containers.
 * Presenter requests are void calls that return nothing. Each answer comes back through a View
 * method that takes the result alongside a BaseException. showProgress and cancelProgress let the
 * presenter show and clear a progress indicator.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 创建容器
 */

public interface ContainerBuildContract {
    interface Presenter extends MvpIPresenter<View> {
        void queryCreatePlanList();//查询创建计划列表

        void queryTempContainerList(String planId, boolean isFirst);//查询暂存容器任务列表

        void queryWaybillRLS(WaybillEntity entity);//查询运单路由信息

        void uploadSelectContainerList(List<AddToContainerReq> selectList, boolean isHasAlreadyContainer);//提交多个容器数据到服务器

        void deleteSelectContainerList(List<AddToContainerReq> selectList);//删除多个容器

        void setPlanName(String planName);//设置创建计划名称
    }

    interface View extends MvpIView {
        void queryCreatePlanListResult(List<DialogBottomPopBean> createPlanLis, BaseException exception);//查询创建计划列表结果

        void queryTempContainerListResult(List<ContainerInfo> selectList, BaseException exception);//查询暂存容器任务列表结果

        /**
         * No presenter method in this contract shares this name. The callback carries both the
         * container and the waybill entity added to it.
         */
        void addWaybillToContainerResult(ContainerInfo info, WaybillEntity entity, BaseException exception);//创建容器和扫描进入容器

        void uploadSelectContainerListResult(BuildContainerBatchRespBean body, boolean isclick, BaseException exception);//提交多个容器数据的结果

        void deleteSelectContainerListResult(BaseException exception);//删除容器结果

        void showProgress();

        void cancelProgress();
    }
}
