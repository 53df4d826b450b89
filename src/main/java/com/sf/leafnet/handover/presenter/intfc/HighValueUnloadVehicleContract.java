/*
 * Declares the MVP contract for the high-value unload vehicle screen. It has a View interface for
 * progress, scan counts, list refreshes, dialogs and result callbacks, and a Presenter interface
 * typed to that View through MvpIPresenter<View>. Both sides pass the same bean types
 * (ContentInfo, RfOmcsVehicleUnloadTaskBean, RlsWaybillBean), so one scanned item and its task can
 * be handed from a Presenter request to a View callback. Several View callbacks take a
 * BaseException parameter, so an outcome arrives with its error attached as an argument.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HighValueUnloadVehicleContract {
    /**
     * updateListUi is the widest refresh: one call gets the content list with the AOI bean, the
     * sort-unload flag, the RLS waybill bean and the cold-sort response together.
     */
    interface View extends MvpIView {
        void showProgress(String title);

        void cancelProgress();

        /**
         * Gets two separate counters, total and uploaded, so both figures can be shown at once.
         */
        void setScanCount(int total, int uploaded);

        void updateListUi(List<ContentInfo> contentInfos, AoiBean aoiBean, boolean isSortUnload, RlsWaybillBean rlsWaybillBean,
                          ColdSortInfoAppResp coldSortInfoAppResp);

        void showDeleteDialog(ContentInfo contentInfo);

        void resultDeleteScanExpress(List<ContentInfo> contentInfos);

        /**
         * Gets the boolean check outcome together with the item, the task bean and the RLS bean,
         * so the View has everything for that one scan in a single call.
         */
        void onCheckWaybillDeptCode(boolean result, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean dto,
                                    RlsWaybillBean rlsWaybillBean);

        void showNotOpenDialog(String title, ContentInfo contentInfo);

        void showRightDotNum(ContentInfo contentInfo, String dotNum, RlsWaybillBean rlsWaybillBean);

        void setMarkTextViewStatus(boolean isSortUnload);

        void getHighValueListFail();

        /**
         * Gets three counts beside the total (delayed, intercept) plus a BaseException in one
         * call, so success and failure share this signature.
         */
        void queryUnloadExpressResult(boolean result, int total, int delayed, int intercept, BaseException e);

        /**
         * Gets the list of handover waybill numbers, the task number and a
         * ConfirmCourierMatchAppReq together.
         */
        void onTransferSubMainUpload(List<String> handoverWaybillList, String taskNo,
                                     ConfirmCourierMatchAppReq transferSubMain);

        void showSuccessDialog(String content);

        void finishActivity();

        /**
         * Gets only a BaseException, with no payload.
         */
        void submitHVUploadResult(BaseException e);
    }

    /**
     * Presenter side, bound to this contract's View. setOmcsVehicleUnloadTaskDto stores a task
     * bean, yet most scan methods still take an RfOmcsVehicleUnloadTaskBean as a parameter.
     */
    interface Presenter extends MvpIPresenter<View> {
        //清除缓存数据
        void resetData();

        //设置已卸B单汇集单
        void setOmcsVehicleUnloadTaskDto(RfOmcsVehicleUnloadTaskBean dto);

        /**
         * Takes the express number, the scanned item and the task bean, the same three inputs as
         * processScanResult.
         */
        void onQueryWaybillRls(String expressNo, ContentInfo entity, RfOmcsVehicleUnloadTaskBean dto);

        /**
         * Unlike uploadSortUnloadData, takes the sort-unload flag as a parameter and no AoiBean.
         */
        void uploadUnloadExpress(String expressNo, ContentInfo entity, boolean isSortUnLoad,
                                 RlsWaybillBean rlsWaybillBean);

        //处理拦截及超分
        void processInterceptForSort(ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean dto, boolean isSortUnLoad);

        /**
         * 设置分拣卸车
         *
         * @param isSortUnLoad
         * @param isHasSendDelay
         */
        void setIsSortUnload(boolean isSortUnLoad, boolean isHasSendDelay, int unloadMaxNum);

        /**
         * Sort-unload upload variant; it adds an AoiBean to the express number, the item and the
         * RLS bean.
         */
        void uploadSortUnloadData(String expressNo, AoiBean aoiBean, ContentInfo entity,
                                  RlsWaybillBean rlsWaybillBean);

        void processScanResult(String expressNo, ContentInfo entity, RfOmcsVehicleUnloadTaskBean dto);

        /**
         * Takes the raw orderCode string plus the task bean, while processScanResult takes an
         * express number and a ContentInfo already built.
         */
        void parseExpressCode(String orderCode, RfOmcsVehicleUnloadTaskBean dto);

        void acquireUploadLoadExpress(String expressNo, String vehicleNo, String taskNo);

        /**
         * The ContentInfo comes first here, ahead of the express, vehicle and task numbers.
         */
        void scanGatherForUnload(ContentInfo dto, String expressNo, String vehicleNo, String taskNo);

        void queryUnloadExpress(String vehicleNo, String taskNo);

        void vehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean gisInfo);

        /**
         * 生成反馈任务汇集单
         *
         * @param dto
         * @param taskNo      任务ID
         * @param remark      备注信息
         * @param isOneKeyBag 是否一车一件
         */
        void feedbackTaskInfo(RfOmcsVehicleUnloadTaskBean dto, String vehicleNo, String taskNo, String remark,
                              int gatherWillNum, int unloadOverNum, int unloadErrorNum, int isOneKeyBag);

        void onDeleteTaskLoadListByExpress(ContentInfo contentInfo);

        void continueAddBag(String taskNo, ContentInfo contentInfo, AoiBean aoiBean);

        /**
         * Takes the task bean, the list of HighValueHandoverInfo, a remark and the vehicle number;
         * the View's submitHVUploadResult takes only a BaseException.
         */
        void submitHVUpload(RfOmcsVehicleUnloadTaskBean vehicleUnloadTaskBean, List<HighValueHandoverInfo> highValueHandoverInfos,
                            String remark, String vehicleNo);

        /**
         * upPackage is a separate boolean passed alongside the item and the task bean.
         */
        void unloadSortMergeDelayError(String expressNo, ContentInfo entity, RfOmcsVehicleUnloadTaskBean taskDto, boolean upPackage);
    }
}
