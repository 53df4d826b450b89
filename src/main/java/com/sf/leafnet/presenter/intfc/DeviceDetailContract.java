/*
 * The presenter submits an edited EquipmentBean. The view's callback receives a boolean result
 * together with a BaseException for that modification.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.EquipmentBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface DeviceDetailContract {
    interface View extends MvpIView {
        void onModifyDeviceResult(boolean result, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void modifyDevice(EquipmentBean bean);
    }
}
