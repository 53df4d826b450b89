package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RetrievePwdConstract {

    /**
     * Each outcome has its own method, and all four pass a single String.
     */
    interface View extends MvpIView {
        //获取验证码失败
        void getVerityCodeFailure(String message);

        //获取验证码成功
        void getVerityCodeSuccess(String info);

        //更改密码失败
        void resetPwdFailure(String message);

        //更改密码成功
        void resetPwdSuccess(String info);
    }

    /**
     * submitChangs takes phoneNum, verifyCode and newPassword, all Strings, so a misordered call
     * still compiles.
     */
    interface Presenter extends MvpIPresenter<View> {
        /**
         * 获取短信验证码
         *
         * @param phoneNum 手机号
         */
        void getVerifyCode(String phoneNum);

        /**
         * 修改密码
         *
         * @param phoneNum    手机号
         * @param verifyCode  验证码
         * @param newPassword 新密码
         */
        void submitChangs(String phoneNum, String verifyCode, String newPassword);
    }
}
