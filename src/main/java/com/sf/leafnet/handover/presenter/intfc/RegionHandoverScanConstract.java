/*
 * Contract between a region handover scan screen and its presenter. Presenter methods take raw
 * input, such as a scanned QR code, a vehicle number with a load/unload task type, or a require
 * id. View methods show progress, choice dialogs, toasts and the resulting task data.
 * MvpIPresenter<View> ties each presenter to this View type, so callbacks can only go to a view
 * that implements every method below.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RegionHandoverScanConstract {

    interface View extends MvpIView {

        /**
         * 显示获取数据的选择框
         *
         * @param optionList 选择列表
         * @param vehicleNo  车牌号
         */
        void showChooseDialog(List<String> optionList, String vehicleNo);

        /**
         * 显示进度
         *
         * @param info 进度提示
         */
        void showProgress(String info);

        /**
         * 取消显示进度
         */
        void cancelProgress();

        /**
         * 获取vehicle task 返回
         *
         * @param vehicleTaskResult
         */
        void resultVehicleTask(VehicleTaskResultBean vehicleTaskResult);

        /**
         * 获取vehicle task 结果，带预配信息
         */
        void resultVehicleTaskWithPreposeInfo(VehicleTaskResultBean vehicleTaskResult);

        /**
         * 获取锁钥匙信息
         */
        void getLockInfo(List<LockInfo> lockInfoList, String requireId);

        /**
         * 获取OMCS VEHICLE Task 返回
         */
        void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto omcsResult, int taskType, List<String> zjList, String requireId);

        /**
         * Takes no arguments, so any data the dialog shows has to come from state the view already
         * holds.
         */
        void showRequiredIDWithDDSDialog();

        void showErrorToast(String info);
    }


    /**
     * getOMCSVehicleTask takes the task type as a plain int with no enum to restrict it, so
     * callers must pass a value the implementation recognises.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 获取VEHICLE_TASK
         *
         * @param vehicleNo
         * @param loadUnloadTaskType
         */
        void getOMCSVehicleTask(String vehicleNo, int loadUnloadTaskType);

        void parseQrCode(String qrCode, boolean isNeedDevice);

        void operateGatherMap(String qrCode);

        void acquireStringArray();

        /**
         * This is the only presenter method here that takes an Android Context, so callers must
         * supply one from the hosting screen.
         */
        void queryLockInfoByRequireId(String requireId, String vehicleNo, Context context);

    }
}
