/*
 * The presenter lists devices and unbinds one device. The view receives the list with a
 * BaseException, and the unbind callback has the same EquipmentBean and int position parameters
 * that unbindDevice takes.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface DevicesManagerContact {
    interface View extends MvpIView {
        void onQueryDeviceListResult(List<EquipmentBean> equipmentBean, BaseException exception);
        void onUnbindDeviceResult(boolean result, EquipmentBean equipmentBean, int position, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryDeviceList();
        void unbindDevice(EquipmentBean equipmentBean, int position);
    }
}
