/*
 * Adds one settings parameter by wrapping the value and type in a single-element list for
 * addParam. On success it passes the same value back to the view; on failure it shows a toast with
 * the code and message. Progress is cleared either way.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.bean.DT900AddParam;
import com.sf.leafnet.handover.model.impl.EmpComonModel;
import com.sf.leafnet.handover.model.intfc.IEmpComonModel;
import com.sf.leafnet.handover.presenter.intfc.ImplementSettingConstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务执行-设置页
 */
public class ImplementSettingPresenter extends BasePresenter<ImplementSettingConstract.View> implements ImplementSettingConstract.Presenter {

    private IEmpComonModel mComonModel = new EmpComonModel();

    @Override
    public void addParam(String value, String type) {
        mView.showProgress("");

        List<DT900AddParam> params = new ArrayList<>();
        DT900AddParam param = new DT900AddParam();
        param.setType(type);
        param.setValue(value);
        params.add(param);

        addSubscription(mComonModel.addParam(params).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean intg) {
                mView.cancelProgress();
                // The returned Boolean is not checked; reaching success is enough, and the view
                // gets back the value the caller sent.
                mView.addParamSuccess(value);
            }

            @Override
            public void _onError(BaseException exception) {
                mView.cancelProgress();
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }));
    }
}
