/*
 * Lists the current employee's devices and unbinds a chosen device, both through
 * IDeviceManagerModel. Each call is registered with addSubscription, so it is tied to the
 * presenter's lifecycle. Results go to the view as a list or as a success flag, with an optional
 * BaseException. For an unbind, the server's reply is read as a SendMessageResultBean, and succ
 * must equal "ok" for success.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.loginauthentic.bean.SendMessageResultBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.leafnet.model.modelIntfc.IDeviceManagerModel;
import com.sf.leafnet.model.modleImpl.DeviceManagerImpl;
import com.sf.leafnet.presenter.intfc.DevicesManagerContact;

import java.util.List;

public class DevicesManagerPresenter extends BasePresenter<DevicesManagerContact.View> implements DevicesManagerContact.Presenter {
    IDeviceManagerModel model = new DeviceManagerImpl();
    @Override
    public void queryDeviceList() {
        String empCode = UserInfo.getEmpCode();
        addSubscription(model.queryDeviceList(empCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                // Any exception thrown while converting the result is swallowed. Control then
                // falls through to the null, null result, the same as for a null result.
                try {
                    if (result != null) {
                        List<EquipmentBean> list = GsonUtil.obj2Array(result, new TypeToken<List<EquipmentBean>>(){});
                        mView.onQueryDeviceListResult(list, null);
                        // This return keeps a successful parse from also sending the empty result
                        // below.
                        return;
                    }
                }catch (Exception e){}
                // The view gets neither a list nor an error here, so it cannot tell a parse
                // failure from an empty reply.
                mView.onQueryDeviceListResult(null, null);
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                // A transport or server error is the only path that gives the view a non-null
                // exception.
                mView.onQueryDeviceListResult(null, ex);
            }
        }));
    }

    @Override
    public void unbindDevice(EquipmentBean equipmentBean, int position) {
        // The bean and position are passed back in every callback so the view can update the
        // matching row.
        addSubscription(model.unbindDevice(equipmentBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if(result != null){
                    SendMessageResultBean tBean = GsonUtil.obj2Bean(result, SendMessageResultBean.class);
                    if(tBean != null){
                        // As with a device edit, only succ equal to "ok" counts as success.
                        // Otherwise the server's msg is wrapped in a BaseException.
                        if(TextUtils.equals(tBean.getSucc(), "ok")){
                            mView.onUnbindDeviceResult(true, equipmentBean, position, null);
                        }else{
                            mView.onUnbindDeviceResult(false, equipmentBean, position, new BaseException(tBean.getMsg()));
                        }
                    }else{
                        // A non-null reply that converts to a null bean is treated as a successful
                        // unbind.
                        mView.onUnbindDeviceResult(true, equipmentBean, position, null);
                    }
                }else{
                    // A null reply is a failure with no exception attached.
                    mView.onUnbindDeviceResult(false, equipmentBean, position, null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                mView.onUnbindDeviceResult(false, equipmentBean, position, ex);
            }
        }));
    }
}
