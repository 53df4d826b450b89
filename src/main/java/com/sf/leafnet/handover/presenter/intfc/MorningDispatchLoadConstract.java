/*
 * Declares the MVP contract for morning-dispatch loading. The Presenter cancels waybills, commits
 * the scanned list, uploads task info, queries bag and route data and binds RFID. The View gets
 * per-waybill results, bag info, the RFID result and an int error. Most Presenter calls take a
 * uuid string first, so they work on one dispatch record.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.adapter.BaseListBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface MorningDispatchLoadConstract {
    interface View extends MvpIView {

        /**
         * Gets only the waybill number.
         */
        void onDeleteResult(String waybillNo);

        // 发布等待装车任务成功
        void onSlideToCommitResult(Boolean success);

        /**
         * Gets the waybill number with its express type and destination code.
         */
        void onUploadResult(String waybillNo, String expressType, String destCode);

        /**
         * Gets the bag code, the BuildBagInfo, an exception and a task number together.
         */
        void getBuildBagInfoResult(String extractBagCode, BuildBagInfo buildBagInfo, BaseException ex, String taskNo);

        void bindRFIDResult(BaseException ex);

        /**
         * The error is an int, not a message string.
         */
        void showErrorMessage(int ex);

    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes both the waybill number and the uuid.
         */
        void cancelWaybill(String waybillNo, String uuid);

        // 发布等待装车任务成功
        void slideToCommit(String uuid, List<BaseListBean> listBeans);

        /**
         * Takes the vehicle, a remark and an id, with no uuid.
         */
        void uploadTaskInfo(String vehicle, String remark, String id);

        void getBuildBagInfo(String uuid, String bagNo);

        /**
         * Takes the RFID bean and a separate package number string.
         */
        void bindRFID(RFIDBindPackageNoBean bean, String matchPackageNo);

        /**
         * Takes the WaybillEntity with destination and source org codes; no route result callback
         * is declared on this View.
         */
        void queryRouteInfo(WaybillEntity waybill, String destOrgCode, String srcOrgCode);

    }
}
