/*
 * Looks up a device by its EPC code through DevicesFindDataModel and hands the parsed
 * DevicesFindDataBean to the view. The result is logged through xlog on arrival. The request is
 * registered with addSubscription, so it is tied to the presenter's lifecycle.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.DevicesFindDataBean;
import com.sf.leafnet.model.modelIntfc.DevicesFindDataModel;
import com.sf.leafnet.model.modleImpl.DeviceFindDataImpl;
import com.sf.leafnet.presenter.intfc.DeviceFindDataContract;
import com.tencent.mars.xlog.Log;

public class DevicesFindDataPresenter extends BasePresenter<DeviceFindDataContract.View> implements DeviceFindDataContract.Presenter {
    public static final String TAG = "DevicesFindDataPresenter";
    DevicesFindDataModel devicesFindDataModel = new DeviceFindDataImpl();
    @Override
    public void DevicesFindCommit(String epcCode) {
        addSubscription(devicesFindDataModel.requestDevicesFind(epcCode).subscribe(
                new ResultSubscriber() {
                    @Override
                    public void _onSuccess(Object result) {
                        // The untyped result is converted with GsonUtil, and the converted bean's
                        // toString is logged before it reaches the view.
                        DevicesFindDataBean devicesFindDataBean = GsonUtil.obj2Bean(result,DevicesFindDataBean.class);
                        Log.i(TAG, devicesFindDataBean.toString());
                        mView.DevicesFindResult(devicesFindDataBean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView.DevicesFindResultFailed(e.toString());
                        super.onError(e);
                    }
                }
        ));
    }
}
