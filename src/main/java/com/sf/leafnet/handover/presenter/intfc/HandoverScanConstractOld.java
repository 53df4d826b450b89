/*
 * Older variant of the handover scan contract. Its View takes more specific result callbacks, for
 * vehicle tasks, OMCS tasks with or without prepose info, lock info, cold-store tasks, morning
 * dispatch and whole-line OMCS tasks, while its Presenter declares fewer requests. RespUserBean
 * here comes from the handover bean package, not from basebiz as in HandoverScanConstract.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.HandoverGatherBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.bean.RespUserBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HandoverScanConstractOld {

    interface View extends MvpIView {
        void showProgress(String msg);

        void showErrorToast(String msg);

        void cancelProgress();

        void resultVehicleTask(VehicleTaskResultBean result);

        void resultVehicleTaskWithPreposeInfo(VehicleTaskResultBean result);

        /**
         * fromScan is an int here, while parseQrCode takes a boolean fromScan. containerNos is a
         * list of strings.
         */
        void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto resultBean, int fromScan, List<String> containerNos, String vehicleNo);

        /**
         * Lacks the StorageWareUserBean that the newer getCheckResUserResult carries.
         */
        void getCheckResUserResult(List<String> roleList, String empName, RespUserBean resUserBean, BaseException e);

        boolean isFromDeliveryAct();

        boolean isFromEmpCommonAct();

        void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto resultBean, int fromScan, List<String> containerNos, String vehicleNo);

        /**
         * Hands the original scanned string, the lock info list and the vehicle number to the
         * view.
         */
        void getLockInfo(String originStr, List<LockInfo> lockInfos, String vehicleNo);


        void onQueryTaskResult(List<LoadSealTaskListResp> loadSealTaskList, String orgCode, BaseException be);

        void onQueryKcTaskResult(KcTaskResponseBean result, BaseException be);

        void showChooseDialog(List<String> contentList, String title);

        void showRequiredIDWithDDSDialog();

        void showInvalidVehicleNoDialog();

        void setIsOMCSUnload(boolean isOMCSUnload);

        void onQueryMorningDispatchResult(String vehicleNo, MorningDispatchQueryTaskByScanRes res);

        /**
         * The parameter named containerNos is a LockInfo list, the same type that
         * queryAllOmcsTasksByRequireId takes as lockInfos.
         */
        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto taskDto, List<LockInfo> containerNos, String vehicleNo, BaseException be);

    }

    interface Presenter extends MvpIPresenter<View> {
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

        /**
         * Declares only the overload that takes a Context.
         */
        void queryLockInfoByRequireId(String requireId, String vehicleNo, Context context);

        void queryAllOmcsTasksByRequireId(String requireId, List<LockInfo> lockInfos, String vehicleNo);

        void uploadGather(HandoverGatherBean handoverGatherBean);

    }
}
