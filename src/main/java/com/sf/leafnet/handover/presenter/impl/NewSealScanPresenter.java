/*
 * Confirms a vehicle seal task through the car-task model and reports the outcome to the view,
 * then records a handover gather event for the same attempt. The two public entry points differ
 * only in whether a require id and task code reach the model. Each subscription is passed to
 * addSubscription. Each callback notifies the view first, then calls gatherVehicleSeal with result
 * "1" on success, or "0" plus the error message and code on failure. Seal numbers and logo ids are
 * joined with "," as the separator before they are recorded.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.presenter.intfc.NewSealScanConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;

import java.util.List;

public class NewSealScanPresenter extends BasePresenter<NewSealScanConstract.View> implements NewSealScanConstract.Presenter{

    /**
     * Created once in the constructor and shared by both confirm calls.
     */
    private INewCarTaskModel taskModel;

    public NewSealScanPresenter() {
        taskModel = new NewCarTaskImpl();
    }

    @Override
    public void getConfirmSealTask(String requireId, String vehicleNo, List<String> logoIds, List<String> sealNos) {
        addSubscription(taskModel.getConfirmSealTask(requireId, vehicleNo, logoIds, sealNos)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aVoid) {
                        // This path has no require id, so the gather event that follows gets an
                        // empty item id.
                        mView.onConfirmSealTaskResult(aVoid, null);
                        // Arguments are positional: item id "", seal numbers as close code,
                        // vehicle number, empty loading rate, result "1", empty reason and error
                        // code, promptly-close "0", and logo ids as the car label.
                        gatherVehicleSeal("", StringUtil.splitJoint(sealNos, ","), vehicleNo, "", "1", "", "", "0", StringUtil.splitJoint(logoIds, ","));
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onConfirmSealTaskResult(false, e);
                        // On failure the event carries result "0" with the exception's message as
                        // reason and its code as error code; promptly-close stays "0".
                        gatherVehicleSeal("", StringUtil.splitJoint(sealNos, ","), vehicleNo, "", "0", e.getErrMsg()
                                , e.getErrCode(), "0", StringUtil.splitJoint(logoIds, ","));
                    }
                }));
    }

    @Override
    public void getConfirmSealTaskWithRequiredId(final String requiredId, String taskCode, String vehicleNo
            , final List<String> logoIds, final List<String> sealNos, final String reason) {
        // The same requiredId goes to the model and becomes the gather event's demand id in both
        // callbacks.
        addSubscription(taskModel.getConfirmSealTaskWithRequiredId(requiredId,taskCode,vehicleNo,logoIds,sealNos, reason)
        .subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                mView.onConfirmSealTaskWithRequiredIdResult(aBoolean,null);
                gatherVehicleSeal(requiredId, StringUtil.splitJoint(sealNos, ","), vehicleNo, "", "1", "", "", "0", StringUtil.splitJoint(logoIds, ","));
            }

            @Override
            public void _onError(BaseException e) {
                mView.onConfirmSealTaskWithRequiredIdResult(false,e);
                gatherVehicleSeal(requiredId, StringUtil.splitJoint(sealNos, ","), vehicleNo, "", "0", e.getErrMsg()
                        , e.getErrCode(), "0", StringUtil.splitJoint(logoIds, ","));
            }
        }));
    }


    /**
     * Copies its arguments into a HandoverGatherInfo and hands it to the HandoverGatherUtils
     * singleton. Both callers pass an empty loading rate and promptly-close "0".
     */
    private void gatherVehicleSeal(String itemId, String closeCode, String carNo, String loadingRate, String result,
                                   String reason, String errorCode, String promptlyClose, String logoId) {

        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setDemand_id(itemId);
        // This presenter knows no lock, task or deliver details, so these fields are always set to
        // empty strings.
        handoverGatherInfo.setLock_code("");
        handoverGatherInfo.setLock_MAC_address("");
        handoverGatherInfo.setTask_type("");
        handoverGatherInfo.setTask_id("");
        handoverGatherInfo.setTask_code("");
        handoverGatherInfo.setDeliver_code("");
        handoverGatherInfo.setClose_car_code(closeCode);
        handoverGatherInfo.setCar_label(logoId);
        handoverGatherInfo.setCar_no(carNo);
        handoverGatherInfo.setLoading_rate(loadingRate);
        handoverGatherInfo.setResult(result);
        handoverGatherInfo.setReason(reason);
        handoverGatherInfo.setError_code(errorCode);
        handoverGatherInfo.setPromptly_close(promptlyClose);
        HandoverGatherUtils.getInstance().onHandoverVehicleSeal(handoverGatherInfo);

    }
}
