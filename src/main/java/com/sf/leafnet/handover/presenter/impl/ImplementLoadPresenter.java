/*
 * Backs the load settings screen with four independent server calls through EmpComonModel: listing
 * parameters of a type, deleting one by id, listing providers built from parameters, and fetching
 * a require id. Each call shows progress first, cancels it in both the success and the error
 * callback, and then hands the result or the error to the view. The only state shared between
 * calls is the model instance.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.bean.DT900DeleteParam;
import com.sf.leafnet.handover.bean.DT900Param;
import com.sf.leafnet.handover.bean.LandDispatchProviderBean;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.presenter.intfc.ImplementLoadConstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行任务-装车-设置页
 */
public class ImplementLoadPresenter extends BasePresenter<ImplementLoadConstract.View> implements ImplementLoadConstract.Presenter {

    private IEmpComonModel mComonModel = new EmpComonModel();

    @Override
    public void queryDeptParam(String type) {
        mView.showProgress("");
        // The result list goes to the chooser dialog as it is; null or empty lists are not
        // filtered here.
        addSubscription(mComonModel.queryParam(type).subscribe(new ResultSubscriber<List<DT900Param>>() {
            @Override
            public void _onSuccess(List<DT900Param> result) {
                mView.cancelProgress();
                mView.showChooseDialog(result);
            }

            @Override
            public void _onError(BaseException exception) {
                mView.cancelProgress();
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }));
    }

    @Override
    public void deleteDeptParam(int position, long id) {
        mView.showProgress("");
        // The model takes a list, so the single id is wrapped in a one-element list; position is
        // never sent and only tells the view which row to remove on success.
        List<DT900DeleteParam> params = new ArrayList<>();
        DT900DeleteParam param = new DT900DeleteParam();
        param.setId(id);
        params.add(param);

        addSubscription(mComonModel.deleteParam(params).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean integers) {
                mView.cancelProgress();
                mView.deleteDeptSuccess(position);
            }

            @Override
            public void _onError(BaseException exception) {
                mView.cancelProgress();
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }));

    }

    @Override
    public void queryProvider(String type) {
        mView.showProgress("");
        // Uses the same parameter query as queryDeptParam but maps each entry into a provider
        // bean.
        addSubscription(mComonModel.queryParam(type).subscribe(new ResultSubscriber<List<DT900Param>>() {
            @Override
            public void _onSuccess(List<DT900Param> result) {
                mView.cancelProgress();
                // Null and empty results are both reported as null, so the view sees one
                // no-provider case.
                if (result == null || result.isEmpty()) {
                    mView.queryProviderResult(null);
                } else {
                    List<LandDispatchProviderBean> providers = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        LandDispatchProviderBean item = new LandDispatchProviderBean();
                        // Each parameter's value becomes the company code and its description the
                        // company name, keeping the server's order.
                        item.setCompanyCode(result.get(i).getValue());
                        item.setCompanyName(result.get(i).getDesc());
                        providers.add(item);
                    }
                    mView.queryProviderResult(providers);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                mView.cancelProgress();
                // Errors also report null, so this callback alone cannot tell a failed query from
                // an empty one; the toast carries the code and message.
                mView.queryProviderResult(null);
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }));
    }

    @Override
    public void queryRequireId(String vehicleCode, String carrierCompanyCode, String loadEndTime, String etaTime, String taskType) {
        mView.showProgress("");
        addSubscription(mComonModel.queryRequireId(vehicleCode, carrierCompanyCode, loadEndTime, etaTime, taskType).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String result) {
                mView.cancelProgress();
                mView.queryRequireIdResult(result);
            }

            @Override
            public void _onError(BaseException exception) {
                mView.cancelProgress();
                // The view receives the exception's toString, while the toast shows the code and
                // message.
                mView.queryRequireIdResultError(exception.toString());
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }));
    }
}
