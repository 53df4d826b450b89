/*
 * MVP contract for handover scanning: the Presenter parses a scanned or typed code and queries
 * seal, OMCS load and unload, lock and gather data, while the View shows progress, error toasts,
 * choice dialogs and results. Besides its callbacks, the View answers two boolean queries,
 * isFromDeliveryAct and isFromEmpCommonAct, that the presenter can call back into.
 * goToStoreWareHouse and onQueryKcWaybillTaskResult both take a seal code, which lines up with
 * processKcSealCode.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HandoverGatherBean;
import com.sf.leafnet.handover.bean.KcWaybillHttpWrappedBean;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.StorageWareUserBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HandoverScanConstract {

    interface View extends MvpIView {
        void showProgress(String msg);

        void showErrorToast(String msg);

        void cancelProgress();

        void onQueryTaskResult(List<LoadSealTaskListResp> loadSealTaskList, String orgCode, BaseException be);

        void onQueryKcWaybillTaskResult(String sealCode,  KcWaybillHttpWrappedBean result, BaseException be);

        /**
         * Delivers the role list, the employee name, a RespUserBean, a StorageWareUserBean and the
         * error in one call.
         */
        void getCheckResUserResult(List<String> roleList, String empName, RespUserBean resUserBean, StorageWareUserBean storageWareUserBean, BaseException be);

        boolean isFromDeliveryAct();

        boolean isFromEmpCommonAct();

        void showChooseDialog(List<String> contentList, String title);

        void showRequiredIDWithDDSDialog();

        void showInvalidVehicleNoDialog();

        void goToStoreWareHouse(String sealCode);

        void setIsOMCSUnload(boolean isOMCSUnload);

    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * fromScan is a boolean here. Some callbacks in HandoverScanConstractOld take fromScan as
         * an int.
         */
        void parseQrCode(String qrCode, boolean fromScan);

        void queryTaskByLogo(String originStr, String vehicleNo);

        void getOMCSVehicleTask(String originStr, int taskType);

        void operateGatherMap(String originStr);


        void acquireStringArray();

        /**
         * 处理冷库的理货任务
         *
         * @param sealCode
         */
        void processKcSealCode(String sealCode);

        void setBigSmallParams(String originStr, int taskType);

        void queryOmcsLoadUnloadTasks(String originStr, String orgCode);

        /**
         * The two overloads differ only in the Context argument.
         */
        void queryLockInfoByRequireId(String requireId, String vehicleNo, Context context);

        void queryLockInfoByRequireId(String requireId, String vehicleNo);

        /**
         * Takes the same requireId, LockInfo list and vehicle number as queryWholeLineOmcsTasks.
         */
        void queryAllOmcsTasksByRequireId(String requireId, List<LockInfo> lockInfos, String vehicleNo);

        void queryWholeLineOmcsTasks(String requireId, List<LockInfo> lockInfos, String vehicleNo);

        void uploadGather(HandoverGatherBean handoverGatherBean);

    }
}
