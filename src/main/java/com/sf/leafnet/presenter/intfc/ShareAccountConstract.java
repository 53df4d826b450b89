package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface ShareAccountConstract {
    /**
     * onlineCount and totalCount arrive as Strings, so any arithmetic on them needs parsing first;
     * passing them swapped still compiles.
     */
    interface View extends MvpIView {

        /**
         * 刷新二维码
         */
        void refreshQRCode();

        /**
         * 获取当前账号在线数量结果
         *
         * @param errorMessage 错误信息
         */
        void getCurrentNumOnLineFailed(String errorMessage);

        /**
         * 获取当前账号在线数量结果
         *
         * @param onlineCount 在线数
         * @param totalCount  总数
         */
        void getCurrentNumOnLineSuccess(String onlineCount, String totalCount);

    }

    interface Presenter extends MvpIPresenter<View> {

        //定时刷新
        void scheduleRefresh();

        //退出时取消掉刷新
        void cancelQRCodeRefresh();

        /**
         * Takes the user id from the caller and returns its result as a String.
         */
        String getEncryptInfo(String UserId);

        /**
         * 获取当前账号在线数量
         *
         * @param userId 工号
         */
        void getCurrentNumOnLine(String userId);

        /***
         * 获取时间戳
         * @return 时间戳
         */
        public String getHexStrTime();

    }
}
