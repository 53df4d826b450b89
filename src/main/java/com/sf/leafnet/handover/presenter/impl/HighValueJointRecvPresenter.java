/*
 * Presenter for the high-value joint receive screen. It looks up a task from a scanned code,
 * uploads unload entries for a vehicle task and deletes a single unload entry. The lookup calls
 * the handover network service directly, with request parameters built from the logged-in user.
 * The other two requests go through the vehicle task model and are registered with
 * addSubscription. Every callback does nothing once the view is gone or its activity is finishing;
 * otherwise it forwards either the result or the error's code and message to a matching view
 * method.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.QueryTaskByScanRes;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.HighValueJointRecvContract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.List;

public class HighValueJointRecvPresenter extends BasePresenter<HighValueJointRecvContract.View> implements HighValueJointRecvContract.Presenter {

    private IVehicleTaskModel taskModel = new VehicleTaskImpl();

    @Override
    public void queryTaskByScan(String code, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("operateCode", code);
        // The joint point code is sent only when the user has a non-blank one; otherwise the key
        // is left out of the request rather than sent empty.
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            params.put("jointPointCode", UserInfo.getJointCode());
        }
        params.put("operateCodeType", type);
        // The base URL is taken from HandoverUtils on each call.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
                HandoverNetworkService.class,
                HandoverUtils.getRequestURL()
        ).queryTaskByScan(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryTaskByScanRes>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<QueryTaskByScanRes> result) {
                // This cast requires the attached view to be a BaseScanActivity. The isFinishing
                // check keeps late responses from reaching a closing screen.
                if (null == mView || ((BaseScanActivity) mView).isFinishing())
                    return;

                mView.onQueryTaskByScanResult(result.getObj(), null);
            }

            @Override
            public void _onError(BaseException error) {
                if (null == mView || ((BaseScanActivity) mView).isFinishing())
                    return;

                mView.onQueryTaskByScanResult(null, error);
            }
        });
    }

    @Override
    public void onUpdateUnLoadTask(VehicleTaskBean bean, List<ContentInfo> unloadNumList) {
        addSubscription(taskModel.getUpdateUnLoadTask(bean, unloadNumList, "")
                .subscribe(new ResultSubscriber<UpdateTaskResultBean>() {
                    @Override
                    public void _onSuccess(UpdateTaskResultBean updateTaskResultBean) {
                        if (null == mView || ((BaseActivity) mView).isFinishing())
                            return;

                        // A null body counts as failure, so the view gets false with a null error
                        // code and message. unloadNumList is echoed back in every case so the view
                        // knows which entries the result refers to.
                        if (updateTaskResultBean == null) {
                            mView.onUpdateUnLoadTaskResult(null, false, null, null, unloadNumList);
                        } else {
                            mView.onUpdateUnLoadTaskResult(updateTaskResultBean, true, null, null, unloadNumList);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing())
                            return;

                        mView.onUpdateUnLoadTaskResult(null, false, e.getErrCode(), e.getErrMsg(), unloadNumList);
                    }
                }));
    }

    @Override
    public void onDeleteTaskUnloadListByExpress(ContentInfo unload, int position) {
        addSubscription(taskModel.onDeleteTaskUnloadListByExpress(unload).subscribe(new
                                                                                            ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        if (null == mView || ((BaseActivity) mView).isFinishing())
                            return;

                        // Boolean.TRUE.equals treats a null result as false. The position is
                        // passed back so the view can update the matching list row.
                        mView.onDeleteTaskUnloadResult(Boolean.TRUE.equals(aBoolean), null, null, position);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing())
                            return;

                        mView.onDeleteTaskUnloadResult(false, e.getErrCode(), e.getErrMsg(), position);
                    }
                }
                )
        );
    }
}
