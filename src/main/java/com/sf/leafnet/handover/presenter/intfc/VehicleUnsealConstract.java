/*
 * Declares a presenter that takes the launching Intent and parses a code with a scan flag. It also
 * declares a view that reports success with a task code, shows or cancels progress, and shows
 * positioned toasts.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Intent;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface VehicleUnsealConstract {

    interface Presenter extends MvpIPresenter<VehicleUnsealConstract.View> {
        void acquireVehicleCode(Intent intent);

        void parseCode(String value, boolean isScan);
    }

    interface View extends MvpIView {

        void unsealVehicleSuccess(String taskCode);

        void showProgress(String msg);

        void cancelProgress();

        void showToast(String msg, int position);

    }
}
