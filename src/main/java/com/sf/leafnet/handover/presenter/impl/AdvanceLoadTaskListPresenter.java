/*
 * Drives the advance-load task list screen through three independent requests: looking up an OMCS
 * load/unload task from a scanned code, creating an advance-load container, and fetching new-car
 * task details by requirement id. Each request goes through its own model, is registered with
 * addSubscription, and reports back to the view with a result and an exception, one of which is
 * null. The container and detail callbacks drop their result when the view is null or its activity
 * is finishing, and the cast there requires the view to be a BaseActivity.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadTaskListContract;

import java.util.List;

public class AdvanceLoadTaskListPresenter extends BasePresenter<AdvanceLoadTaskListContract.View> implements AdvanceLoadTaskListContract.Presenter {

    /**
     * There are three models, one per kind of request; each is created together with the
     * presenter.
     */
    private INewCarTaskModel mNewCarTaskModel = new NewCarTaskImpl();
    private IVehicleTaskModel mTaskModel = new VehicleTaskImpl();
    private IAdvanceLoadTaskProcessModel mTaskProcessModel = new AdvanceLoadTaskProcessImpl();

    @Override
    public void getOMCSVehicleTask(String waybillNo, int barcodeType) {
        // barcodeType is handed back to the view unchanged, so the callback can tell which kind of
        // scan produced the task or the error.
        addSubscription(mTaskModel.getOMCSVehicleTask(waybillNo, barcodeType)
            .subscribe(new ResultSubscriber<OMCSVehicleLoadUnloadTaskDto>() {
                @Override
                public void _onSuccess(OMCSVehicleLoadUnloadTaskDto omcsVehicleLoadUnloadTaskDto) {
                    if(mView!=null){
                        mView.resultOMCSVehicleTask(omcsVehicleLoadUnloadTaskDto, barcodeType, null);
                    }
                }

                @Override
                public void _onError(BaseException e) {
                    super._onError(e);
                    mView.resultOMCSVehicleTask(null, barcodeType, e);
                }
            })
        );
    }

    @Override
    public void createAdvanceLoadContainer(VContainerInfo value) {
        // The container's own requirement id is sent alongside the container itself, so the caller
        // must have set it on the value beforehand.
        addSubscription(mTaskProcessModel.createAdvanceContainer(value.getRequireId(), value)
            .subscribe(new ResultSubscriber<Object>() {
                @Override
                public void _onSuccess(Object res) {
                    if(mView == null || ((BaseActivity)mView).isFinishing()) return;
                    // The model emits an untyped object, and only a non-null true counts as
                    // created. A null or false reply becomes a BaseException with an empty code
                    // and the container_create_fail text, and on success the same container passed
                    // in is returned to the view.
                    if(res != null && (Boolean)res){
                        mView.createAdvanceLoadContainerResult(value, null);
                    }else{
                        mView.createAdvanceLoadContainerResult(null, new BaseException("", UiUtils.getString(R.string.container_create_fail)));
                    }
                }

                @Override
                public void _onError(BaseException e) {
                    if(mView == null || ((BaseActivity)mView).isFinishing()) return;
                    mView.createAdvanceLoadContainerResult(null, e);
                }
            })
        );

    }

    @Override
    public void getSelectTaskDetail(final String requestID) {
        // The vehicle_load_new string is sent as the second argument and null as the third.
        // requestID is echoed to the view so the reply can be matched to the selected task.
        addSubscription(mNewCarTaskModel.queryNewCarTask(requestID, UiUtils.getString(R.string.vehicle_load_new), null)
            .subscribe(new ResultSubscriber<List<LoadSealTaskListResp>>() {
                @Override
                public void _onSuccess(List<LoadSealTaskListResp> loadSealTaskListResp) {
                    if(mView == null || ((BaseActivity)mView).isFinishing()) return;
                    mView.getSelectTaskDetailResult(loadSealTaskListResp, null,requestID);
                }

                @Override
                public void _onError(BaseException e) {
                    if(mView == null || ((BaseActivity) mView).isFinishing()) return;
                    mView.getSelectTaskDetailResult(null, e,requestID);
                }
            })
        );
    }

}
