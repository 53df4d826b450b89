package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.QuestionnaireResultBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface NewMainActivityConstract {

    /**
     * resetIconSeqs takes iconSeq before type, both Strings, so a swap compiles. downloadDBSuccess
     * here receives a skip flag, unlike the no-argument version in MainConstract.
     */
    interface View extends MvpIView {
        /**
         * 转圈界面显示消息
         *
         * @param msg 消息
         */
        void showProgress(String msg);

        /**
         * 关闭转圈界面
         */
        void cancelProress();

        /**
         * 展示土司
         *
         * @param msgResId 弹窗提示消息
         */
        void showToast(int msgResId);

        /**
         * 恢复iconSeqs显示
         *  @param type 今日运单的业务类型
         * @param iconSeq 服务鼓励的图标编号（svcEvaIcon）*/
        void resetIconSeqs(String iconSeq, String type);

        void showRedPoint();
        //下载基础数据库成功
        void downloadDBSuccess(boolean skip);


        /**
         * 下载问卷调查成功
         *
         * @param qustionnaireResultBeans 问卷内容
         */
        public void onDownloadQuestionnaireSuccess(List<QuestionnaireResultBean> qustionnaireResultBeans);
    }

    /**
     * uploadIconSeqs takes stype first and type second; both are Strings, so a swapped call still
     * compiles. getMD5 yields a one-way digest, so the input cannot be recovered from the returned
     * String.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 拉取基础数据库
         *
         * @param zipVerson        版本
         * @param isManualRequest  是否是手动请求
         */
        void downloadDB(String zipVerson, boolean isManualRequest);

        /**
         * 三无家庭快递位置采集，网络判断
         */
        void uploadLocation();

        /**
         * 版本升级状态提示
         */
        void checkRepeatVersion();

        /**
         * md5生成，参数签名
         * @param str 字符串
         * @return 加密字符串
         */
        String getMD5(String str);

        /**
         * 首页刷新页面
         */
        void scheduleRefresh();

        //退出时取消掉刷新
        void cancelQRCodeRefresh();

        /***
         * 鼓励接口调用（上传、取消图标状态）
         * @param type 0 上传，1 取消
         * @param stype  今日运单的业务类型
         */
        public void uploadIconSeqs(String stype, String type);

        /***
         * 获取时间戳
         * @return 时间戳
         */
        public String getHexStrTime();

        /**
         * 根据APP_ID获取短信和去电的功能开关
         * 短信{ 2 - 关； 1 - 开}
         * 去电{ 2 - 关； 1 - 开}
         */
        public void getDeptProperty();

        /**
         * 问题件指派Ops同步接口
         */
        public void traceAssetInfo();

        /**
         * 登录成功后，向服务端汇报用户登录信息
         */
        public void gatherLoginEvent();

        public void checkIconSeqs();
    }
}
