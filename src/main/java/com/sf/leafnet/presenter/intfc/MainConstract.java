package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MainConstract {

    /**
     * iniValue takes three Strings in the order userId, maRegionCode, srRegionCode; the compiler
     * will not catch a misordered call.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 初始化数据库
         */
        public void iniValue(String userId, String maRegionCode, String srRegionCode);

        /**
         * 下载基础数据库

         * @param zipVer basic 基础数据版本zipVersion
         *               sort 分拣数据版本zipVersion
         *               special 专项数据版本zipVersion
         */
        void downloadDB(String zipVer);
    }

    interface View extends MvpIView {

        /**
         * 转圈界面显示消息
         *
         * @param msg 消息
         */
        public void showProgress(String msg);

        /**
         * 展示基础数据库
         * @param title
         */
        public void showBasicsTable(String title);
        //展示分拣数据库
        public void showSortTable(String title);
        //展示专项数据库
        public void showSpecialTable(String title);
        /**
         * 关闭转圈界面
         */
        public void cancelProress();

        //下载基础数据库成功
        void downloadDBSuccess();
    }
}
