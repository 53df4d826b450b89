/*
 * Declares the MVP contract for Kc waybill scanning under a task code: upload, delete and clear
 * scanned waybills, and submit the task. The View has separate success and failure callbacks for
 * upload, delete and clear, and one boolean callback for submit.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 卡班扫描界面协议
 *
 */

public interface KcWaybillScanContract {
    /**
     * Every method takes the task code as its first argument, so all operations are scoped to one
     * task.
     */
    interface Presenter extends MvpIPresenter<KcWaybillScanContract.View> {

        /**
         * 上传扫描的运单数据
         *
         * @param taskCode
         * @param waybillNo
         */
        void uploadKcWaybill(String taskCode, String waybillNo);

        /**
         * 提交卡班任务
         *
         * @param taskCode
         */
        void submitKcWaybills(String taskCode);

        /**
         * 清除卡班任务数据
         *
         * @param taskCode
         */
        void clearKcWaybillScanned(String taskCode);

        /**
         * 删除卡班任务中的运单数据
         *
         * @param taskCode
         * @param waybill
         */
        void deleteKcWaybill(String taskCode, String waybill);
    }

    /**
     * Upload and delete success return the waybill number, while the upload failure returns only a
     * message.
     */
    interface View extends MvpIView {
        /**
         * 上传扫描结果
         *
         * @param waybillNo
         */
        void onUploadKcWaybillSuccess(String waybillNo);

        /**
         * 上传扫描结果
         *
         *
         * @param message
         */
        void onUploadKcWaybillFail(String message);

        /**
         * 删除结果
         *
         * @param waybillNo
         */
        void onDeleteKcWaybillSuccess(String waybillNo);
        /**
         * Failure counterpart of onDeleteKcWaybillSuccess; it carries both the waybill number and
         * a message.
         */
        void onDeleteKcWaybillFail(String waybillNo, String message);

        /**
         * 清除
         */
        void onClearKcHandoverContentSuccess();
        /**
         * Failure counterpart of onClearKcHandoverContentSuccess; it carries only a message.
         */
        void onClearKcHandoverContentFail(String message);

        /**
         * 提交结果
         */
        void onSubmitKcTaskResult(boolean taskCode);
    }
}
