/*
 * Declares the MVP contract for binding a destination code to a vehicle code for one load-seal
 * task.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface NewCarBindLogoConstaract {
    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes the whole LoadSealTaskListResp, not separate codes.
         */
        void onBindDestCodeVehicleCode(LoadSealTaskListResp task);
    }

    interface View extends MvpIView {
        /**
         * The boolean and the BaseException arrive in one call.
         */
        void onBindDestCodeVehicleCodeResult(boolean success, BaseException ex);
    }
}
