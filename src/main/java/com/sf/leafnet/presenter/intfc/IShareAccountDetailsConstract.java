package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.ShareAccountAuthUserInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 共享账号详情接口定义
 */
public interface IShareAccountDetailsConstract {
    /**
     * Success and failure have separate methods, but stopAuthSuccess still carries a boolean, so a
     * false result can arrive there rather than through stopAuthFailed.
     */
    interface View extends MvpIView {

        /**
         * 停用认证结果
         *
         * @param result 停用结果
         * @param params 人员列表
         */
        void stopAuthSuccess(boolean result, List<ShareAccountAuthUserInfo> params);

        /**
         * 停用认证失败
         *
         * @param errorMessage 失败信息
         */
        void stopAuthFailed(String errorMessage);

        /**
         * 获取授权人员列表结果
         *
         * @param params 人员列表
         */
        void getAuthUserListSuccess(List<ShareAccountAuthUserInfo> params);

        /**
         * 获取授权人员列表失败
         *
         * @param errorMessage 失败信息
         */
        void getAuthUserListFailed(String errorMessage);

    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 停用认证
         *
         * @param params 人员列表
         */
        void stopAuth(List<ShareAccountAuthUserInfo> params);

        /**
         * 获取授权用户列表
         *
         * @param userID 工号
         */
        void getAuthUserList(String userID);

    }
}
