/*
 * Declares the presenter–view contract for a vehicle unload task screen. The presenter takes task
 * beans, content lists, bag numbers and scan values, and the view receives result callbacks whose
 * names mirror those requests. Most result callbacks carry a boolean and two strings next to their
 * payload. onDeleteTaskUnloadResult takes the same int type parameter as
 * onDeleteTaskUnloadListByExpress.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.leafnet.handover.bean.HandoverFinishedResBean;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * Only groups the two nested interfaces and has no members of its own, so implementers refer to
 * VehicleUnloadTaskConstract.Presenter and VehicleUnloadTaskConstract.View.
 */
public interface VehicleUnloadTaskConstract {

    /**
     * Typed on this contract's View through MvpIPresenter's generic parameter.
     */
    interface Presenter extends MvpIPresenter<VehicleUnloadTaskConstract.View> {

        /**
         * 运单更新接口
         */
        void onUpdateUnLoadTask(VehicleTaskBean dto, List<ContentInfo> listInfosUnloadNum);

        /**
         * 运单获取任务详情接口
         */
        void onQueryTaskCount(List<VehicleTaskBean> list, final String vehicleCode);

        /**
         * 运单扫描接口
         */
        void getBuildBagInfo(VehicleTaskBean dto, String bagNo, List<ContentInfo> bagJson);

        /**
         * 一次性返回所有的货物
         */
        void onAchieveUnLoadTask(List<VehicleTaskBean> taskBeans, List<ContentInfo> contentInfos);

        /**
         * 一键完成
         */
        void onOneKeyUnLoadTask(List<VehicleTaskBean> dto);

        /**
         * 运单单件删除接口
         */
        void onDeleteTaskUnloadListByExpress(ContentInfo wayBillBean, int type);

        /**
         * app 扫描时，判断运单是不是可运
         * @param dto 运单信息
         * @param unType 扫描serialID或 wayBillNo/收派码
         */
        void onQueryWaybillRls(VehicleTaskBean dto, String unType, String scanValue);
    }


    /**
     * onQueryWaybillResult takes a VehicleTaskBean just as onQueryWaybillRls does, so the scanned
     * task can be passed along with the RlsWaybillBean.
     */
    interface View extends MvpIView {
        /**
         * 扫描完成后，是否增加至列表中
         */
        void setScanType(boolean isScan);

        /**
         * 运单更新接口
         */
        void onUpdateUnLoadTaskResult(UpdateTaskResultBean updateTaskResultBean, boolean status, String code, String result, List<ContentInfo> bagLoadBeanList);

        /**
         * 运单获取任务详情接口
         */
        void onQueryTaskCountResult(List<QueryContentCountAppRes> contentCountAppRes, boolean x, String s, String s1);

        /**
         * 获取运单id的接口
         */
        void onQueryWaybillResult(RlsWaybillBean rlsWaybillBean, VehicleTaskBean dto, String s);

        /**
         * 一次性返回所有的货物
         */
        void onAchieveUnLoadTaskResult(HandoverFinishedResBean handoverFinishedResBean, boolean status, String code, String result);

        /**
         * 一键完成
         */
        void onOneKeyUnloadTaskResult(HandoverFinishedResBean handoverFinishedResBean, boolean x, String s, String result);

        /**
         * 删除运单
         */
        void onDeleteTaskUnloadResult(boolean x, String s, String result, int type);
    }
}
