/*
 * Declares the presenter and view for changing a vehicle. The presenter parses scanned or typed
 * codes, checks whether a line code is legitimate, and sends a transfer from an origin vehicle
 * logo to a new one. The view shows the vehicle codes, line code, express count, hints, toasts and
 * progress.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Intent;

import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.adapter.BaseListBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;

public interface ChangeVehicleConstract {
    interface Presenter extends MvpIPresenter<View> {
        void parseCode(String code, boolean isInputCode, boolean isSpecVehicleCode);

        void setScanValue();

        /**
         * Takes an Android Intent rather than an already parsed code string.
         */
        void acquireVehicleCode(Intent data);

        boolean canUnloadAllVehicle();

        void transferVehicleRequest(String lineCode, String originVehicleLogo, String newVehicleLogo);

        ArrayList<BaseListBean> getScanList();

        /**
         * isClearAllExpress is returned on onCheckLineCodeLegitimacyResult, together with the
         * existence flag, the line code and the exception.
         */
        void checkLineCodeLegitimacy(String lineCode, boolean isClearAllExpress);

        void hasLineCode(boolean isInputCode, String originVehicleLogo);

        void hasVehicleCode(boolean isInputCode,String originVehicleLogo);

    }

    interface View extends MvpIView {
        void showOriginVehicleCode(String vehicleCode);

        void showLineCode(String lineCode);

        void showNewVehicleCode(String newVehicleCode);

        void showExpressCount(String count);

        void showInvalidVehicleNoDialog();

        /**
         * Passes the view an ICallBack2 named clearAllExpressCallBack along with the intercept
         * hint.
         */
        void showInterceptExpressHint(ICallBack2 clearAllExpressCallBack);

        void showScanHint();

        void cancelProgress();

        void onCheckLineCodeLegitimacyResult(boolean isExist, String lineCode, boolean isClearAllExpress, BaseException e);

        void switchFocusToLineCodeView(boolean isLineCodeEmpty);

        void showProgress(String content);

        void allVehicleChangeSuccess();

        void showToast(String message,int duration);
    }
}
