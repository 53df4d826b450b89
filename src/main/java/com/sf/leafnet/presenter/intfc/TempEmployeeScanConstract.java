package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// TempEmployee
//
// 临时员工扫码Constract
//
//*****************************
public interface TempEmployeeScanConstract {

    /**
     * A successful QR check returns only the employee name, and its failure carries no message.
     */
    interface View extends MvpIView {

        /**
         * 查询二维码信息成功
         */
        void checkQrcodeInfoSuccess(String employeeName);

        /**
         * 查询二维码信息失败
         */
        void checkQrcodeInfoError();

        /**
         * 录入临时员工信息成功
         */
        void addTempUserInfoSuccess();

        /**
         * 录入临时员工信息失败
         */
        void addTempUserInfoFailure(String message);
    }

    /**
     * addTempUserInfo takes three Strings, tempEmpName, idNum and siteCode, before the QRCodeInfo;
     * a swap among the Strings still compiles.
     */
    interface Presenter extends MvpIPresenter<View> {


        /**
         * 查询二维码信息
         *
         * @param qrCode 二维码信息
         */
        void checkQrcodeInfo(String qrCode);


        /**
         * 录入临时员工信息
         * @param tempEmpName 员工姓名
         * @param idNum 员工身份证
         * @param siteCode 网点编号
         * @param qrCodeInfo 二维码信息
         */
        void addTempUserInfo(String tempEmpName, String idNum, String siteCode, QRCodeInfo qrCodeInfo);
    }
}
