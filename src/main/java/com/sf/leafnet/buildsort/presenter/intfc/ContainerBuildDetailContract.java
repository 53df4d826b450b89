/*
 * Contract for a single container's detail screen. Scanned waybills are added to the container or
 * removed when scanned twice. The container's RLS and stored information are queried, its contents
 * are uploaded, and a cage asset number is checked and bound. Besides the Result callbacks, the
 * view exposes dialogs for two intercept cases and for weight above or below a configured limit.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 创建容器详情界面
 *
 */

public interface ContainerBuildDetailContract {
    interface Presenter extends MvpIPresenter<View> {
        /**
         * addWaybillToContainerResult takes the same entity, uniqueCode and ifFence, so the view
         * can match an outcome to the scan that caused it.
         */
        void addWaybillToContainer(WaybillEntity entity, String uniqueCode, ContainerInfo info, long ifFence, boolean isScan);//运单添加到容器

        void deleteRepeatScanWaybill(ContainerInfo containerNo, String waybillNo);//删除正在或者在这个集包袋中重复扫描的运单

        void queryWaybillRLS(WaybillEntity entity, ContainerInfo uniqueCode);  // 查询路由信息

        void queryTempContainerInfo(ContainerInfo containerInfo); //查询单票容器信息

        void uploadContainerInfo(List<AddToContainerReq> info, boolean clickButton);//上传服务器

        void checkCageAssetIdUsable(String assetId); // 笼车资产号可用性校验

        /**
         * Arguments come as asset number then cage number, the reverse of bindCageAssetIdResult.
         * Values passed from one to the other must not be swapped.
         */
        void bindCageAssetId(String assetId, String cageNo); // 绑定笼车资产号
    }

    interface View extends MvpIView {

        void getContainerDetailResult(ContainerInfo info, BaseException exception);

        void addWaybillToContainerResult(ContainerInfo info, WaybillEntity entity, String uniqueCode, long ifFence, BaseException exception); //运单添加到容器结果

        void deleteRepeatScanWaybillResult(String waybillNo, BaseException exception);//删除已经或者正在缓存表中重复扫描的运单

        void uploadContainerResult(BuildContainerBatchRespBean resp, boolean clickButton, BaseException exception);//上传服务器结果

        void showProgress();

        void cancelProgress();

        void showFiveTwoIntercept(RlsWaybillBean response); // 52拦件

        void showSOPFiveTwoIntercept(RlsWaybillBean response); // SOP 52拦件

        void showOverWeightDialog(WaybillEntity entity, String containerNo); // 超过配置重量限制，进行提示

        /**
         * Unlike the over-weight dialog, this one also takes another waybill number and the fence
         * value.
         */
        void showLessWeightDialog(WaybillEntity entity, String containerNo, String otherWaybillNo, long ifFence); // 低于配置重量限制，进行提示

        void checkCageAssetIdUsableResult(String assetId,BaseException exception); // 笼车资产号可用性校验

        void bindCageAssetIdResult(String cageNo,String assetId,BaseException exception); // 绑定笼车资产号
    }
}
