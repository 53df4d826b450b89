/*
 * Contract for the first step of vehicle sealing. The presenter reads a barcode from an Intent, or
 * judges a scanned or typed code. It then confirms the seal with a code, seal number and licence
 * number. The View offers setters for the plate and seal code, a sealVehicleSuccess notice, toasts
 * and progress.
 */
package com.sf.leafnet.handover.presenter.intfc;

import android.content.Intent;

import com.sf.commui.view.EdtAutomaticView;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @description: 封车扫描第一步
 */
public interface VehicleSealConstract {
    interface View extends MvpIView {

        /**
         * The toast takes its display duration from the caller instead of using a fixed one.
         */
        public void showToast(String msg , int duration);

        /**
         * 显示车牌号
         * @param codeNum 车牌号
         */
        public void setVehicleLicenceValue(String codeNum);

        /**
         * 设置封车码
         * @param sealCode 封车码
         */
        public void setSealVehicleValue(String sealCode);

        /**
         * 封车成功
         */
        public void sealVehicleSuccess();

        public void cancelProgress();

        public void showProgress(String msg);
    }

    public interface Presenter extends MvpIPresenter<View> {

        /**
         * 从透传intent中提取条码
         * @param intentId
         */
        public void acquireVehicleCode(Intent intentId);

        /**
         * Takes the EdtAutomaticView itself and returns a boolean. The rule for whether a button
         * may be pressed therefore sits in the presenter, not in the view.
         */
        public boolean canClickButton(EdtAutomaticView et);
        /**
         *
         * 识别扫描的封车码和车牌号
         * @param codeNum
         * @param isManual 手工输入还是扫描
         */
        public void judgeQrCode(String codeNum, boolean isManual);
        /**
         *
         * @param codeNum
         * @param sealNo
         * @param trunkLicenseNo
         */
        public void confirmSealVehicle(String codeNum, String sealNo, String trunkLicenseNo);
    }
}
