package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface LoginActivityConstract {

    /**
     * syncTimeResult takes a boxed Long, so ntpTime can be null; unboxing it into a long without a
     * check throws NullPointerException.
     */
    interface View extends MvpIView {
        /**
         * 登录成功
         */
        void loginSuccess();

        /**
         * 点击登录之后，获取用户信息失败
         *
         * @param str 提示信息
         */
        void loginFailure(String str);

        /**
         * 获取用户偏好设置信息的结果
         *
         * @param isOpen           是否打开设置
         * @param offlineOrderNums 线下规则
         */
        void checkDeviceUserResult(boolean isOpen, String offlineOrderNums, BaseException exception);

        /**
         * 检查版本信息失败
         *
         * @param exception 错误
         */
        void checkVersionFailure(BaseException exception);

        /**
         * 拉起登录验证
         */
        void loginCheckDevice();

        /**
         * 获取ntp同步时间的结果
         *
         * @param result
         * @param ntpTime
         */
        void syncTimeResult(boolean result, Long ntpTime);

        /**
         * 处理员在其他异地登陆, 提示用户,结束程序
         */
        void loginIdentityError();

        /**
         * 拉取配置开关信息错误
         */
        void checkConfigSwitchError(BaseException e);
    }

    /**
     * checkUser takes the user name before the password; both are Strings, so a swapped call still
     * compiles.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 点击登录之后，获取用户偏好设置信息
         */
        void checkDeviceUser();

        /**
         * 检查版本信息
         */
        void checkOpsVersion();

        /**
         * 检查用户名密码
         *
         * @param userName
         * @param password
         */
        void checkUser(String userName, String password);

        /**
         * NTP网络授时
         */
        void syncNtpTime(boolean ntpFailed);
    }
}
