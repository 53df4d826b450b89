/*
 * Saves edits to a single device through IDeviceManagerModel and tells the view whether the change
 * succeeded. The server's reply is read as a SendMessageResultBean, and its succ field decides the
 * outcome. The request is registered with addSubscription, so it is tied to the presenter's
 * lifecycle.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.bean.SendMessageResultBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.leafnet.model.modelIntfc.IDeviceManagerModel;
import com.sf.leafnet.model.modleImpl.DeviceManagerImpl;
import com.sf.leafnet.presenter.intfc.DeviceDetailContract;

public class DeviceDetailPresenter extends BasePresenter<DeviceDetailContract.View> implements DeviceDetailContract.Presenter {
    IDeviceManagerModel model = new DeviceManagerImpl();
    @Override
    public void modifyDevice(EquipmentBean deviceBean) {
        // The caller's bean is modified in place, stamped with the current employee code as
        // updateBy before it is sent.
        deviceBean.setUpdateBy(UserInfo.getEmpCode());
        addSubscription(model.modifyDeviceInfo(deviceBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if(result != null){
                    SendMessageResultBean tBean = GsonUtil.obj2Bean(result, SendMessageResultBean.class);
                    if(tBean != null){
                        // Success requires succ to equal exactly "ok". Any other value fails with
                        // the server's msg wrapped in a BaseException.
                        if(TextUtils.equals(tBean.getSucc(), "ok")){
                            mView.onModifyDeviceResult(true, null);
                        }else{
                            mView.onModifyDeviceResult(false, new BaseException(tBean.getMsg()));
                        }
                    }else{
                        // A non-null reply that converts to a null bean is treated as success.
                        mView.onModifyDeviceResult(true, null);
                    }
                }else{
                    // A null reply is a failure with no exception, so the view has no message to
                    // show.
                    mView.onModifyDeviceResult(false,null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                mView.onModifyDeviceResult(false, ex);
            }
        }));
    }
}
