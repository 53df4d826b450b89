/*
 * Declares the MVP contract for uploading a morning-dispatch vehicle seal number under a uuid.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MorningDispatchVehicleSealConstract {
    interface View extends MvpIView {
        /**
         * The seal number comes back beside the Boolean outcome.
         */
        void onUploadVehicleSealResult(Boolean success, String vehicleSealNum);
    }

    interface Presenter extends MvpIPresenter<View> {
        void uploadVehicleSeal(final String uuid, final String vehicleSealNum);
    }
}
