/*
 * The presenter looks up device data by serial number. The view receives a DevicesFindDataBean on
 * success or a result message on failure.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.DevicesFindDataBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface DeviceFindDataContract {
    interface View extends MvpIView {
        void DevicesFindResult(DevicesFindDataBean dataDevices);
        void DevicesFindResultFailed(String resultMsg);
    }

    interface Presenter extends MvpIPresenter<View> {
        void DevicesFindCommit(String serialNum);
    }
}
