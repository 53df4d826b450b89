/*
 * Declares the MVP contract for uploading a morning-dispatch vehicle unseal number under a uuid.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MorningDispatchVehicleUnSealConstract {
    interface View extends MvpIView {
        /**
         * The unseal number comes back beside the Boolean outcome.
         */
        void onUploadUnSealResult(Boolean success, String vehicleUnSealNum);
    }

    interface Presenter extends MvpIPresenter<View> {
        void uploadVehicleUnSeal(final String uuid, final String vehicleUnSealNum);
    }
}
