/*
 * Presenter for the high-value handover scan screen. It resolves a scanned employee code to a
 * checker and a scanned code to a vehicle task, and passes each result back to the attached view.
 * Both requests go through the vehicle task model and are registered with addSubscription. Each
 * callback returns early once the view has been detached. A vehicle task is handed to
 * HVHandoverUtils only after it passes the query-success check and the joint-task check against
 * the cached load and unload tasks.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.model.impl.GridInspectionImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IGridInspectionModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.HighValueHandoverScanContract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.view.HighValueHandoverScanActivity;

import java.util.List;

public class HighValueHandoverScanPresenter extends BasePresenter<HighValueHandoverScanContract.View> implements HighValueHandoverScanContract.Presenter {
    private static final String TAG = "HighValueHandoverScanP";
    private final IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();
    private final IGridInspectionModel mGridImpl = new GridInspectionImpl();
    @Override
    public void getCheckResUser(final String empCode) {
        // The normalized code, not the raw input, is both sent and echoed back to the view in each
        // callback, so the view can match the result to what was actually queried.
        final String tmpEmpCode = StringUtil.normEmpCode(empCode);
        addSubscription(vehicleTaskModel.getCheckResUser(tmpEmpCode, "2")
                .subscribe(new ResultSubscriber<RespUserBean>() {
                    @Override
                    public void _onSuccess(RespUserBean bean) {
                        if (mView == null) return;
                        mView.getCheckResUserResult(bean,tmpEmpCode,null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) return;
                        // Failure uses the same view method with a null bean and the exception, so
                        // the view tells the outcomes apart by which argument is null.
                        mView.getCheckResUserResult(null, tmpEmpCode, e);
                    }
                }));
    }

    @Override
    public void getVehicleTaskCode(String scanCode, int codeType) {
        addSubscription(vehicleTaskModel.getVehicleTaskByScanCode(scanCode, codeType)
                .subscribe(new ResultSubscriber<VehicleTaskResultBean>() {
                    @Override
                    public void _onSuccess(VehicleTaskResultBean vehicle) {
                        if (mView == null) return;
                        // The progress indicator is dismissed before any branch, so it closes
                        // whether the query fails, the joint check fails or processing continues.
                        mView.cancelProgress();
                        if (!vehicle.isQuerySuccess()){
                            // Error code 5001 gets its own message, and every other failed query
                            // falls back to the generic task error; for example, errorCode "4000"
                            // shows vehicle_get_task_error.
                            if("5001".equals(vehicle.errorCode)){
                                mView.showErrorToast(UiUtils.getString(R.string.handover_vehicle_eaoms_faile));
                            }else{
                                mView.showErrorToast(UiUtils.getString(R.string.vehicle_get_task_error));
                            }
                            return;
                        }
                        if (!checkIsJointTask(vehicle)){
                            mView.showErrorToast(UiUtils.getString(R.string.hv_handover_joint_task_error));
                            return;
                        }
                        // Because of this cast, the attached view must be a
                        // HighValueHandoverScanActivity, and any other View implementation would
                        // throw ClassCastException here.
                        HVHandoverUtils.resultVehicleTaskWithPreposeInfo(vehicle,(HighValueHandoverScanActivity) mView);
                    }
                }));
    }

    /**
     * A task qualifies only if it has tasks, no unload task is cached, and, when a load task is
     * cached, every entry in the cached load list has type D02. An empty cached list passes this
     * check.
     */
    private boolean checkIsJointTask(VehicleTaskResultBean vehicleTask){
        if (vehicleTask == null || vehicleTask.getTaskList()==null|| vehicleTask.getTaskList().isEmpty()){
            return false;
        }
        if (VehicleTaskUtils.isHaveUnLoadTask()){
            return false;
        }
        if (VehicleTaskUtils.isHaveLoadTask()){
            // Example: cached load types [D02, D02] pass, while [D02, D01] returns false at the
            // second entry.
            List<VehicleTaskBean> taskBeans = VehicleTaskCache.getTaskLoadList();
            for (VehicleTaskBean bean:taskBeans){
                if (!TextUtils.equals(bean.getTaskType(), "D02")){
                    return false;
                }
            }
        }
        return true;
    }

}
