/*
 * Declares the MVP contract for morning-dispatch unloading: cancelling a waybill, committing, a
 * one-key handover over a list of BaseListBean, and a route query. The View gets boolean results,
 * per-waybill results and an int error.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.commui.adapter.BaseListBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface MorningDispatchUnloadConstract {
    interface View extends MvpIView {

        /**
         * Gets only the waybill number.
         */
        void onDeleteResult(String waybillNo);

        // 发布等待装车任务成功
        void onSlideToCommitResult(Boolean success);

        /**
         * Gets the waybill number with a content type and a destination code.
         */
        void onUploadResult(String waybillNo, String contentType, String destCode);

        //扫描卸车则默认添加并自动卸货
        void onOneKeyHandoverResult(Boolean success);

        /**
         * The error is an int, not a message.
         */
        void showErrorMessage(int ex);

    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes the waybill number and the uuid.
         */
        void cancelWaybill(String waybillNo, String uuid);

        // 发布等待装车任务成功
        void slideToCommit(String uuid, String matchPackageNo);

        //扫描卸车则默认添加并自动卸货
        void oneKeyHandover(String uuid, List<BaseListBean> listBeans);

        /**
         * Takes the WaybillEntity, a destination department code and an aoiAdrark string.
         */
        void queryRouteInfo(WaybillEntity waybill, String destDeptCode, String aoiAdrark);

    }
}
