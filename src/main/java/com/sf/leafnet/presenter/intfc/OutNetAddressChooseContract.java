package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.OutDeptAddrInfoBean;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 选择网点地址（下载网点对外地址）
 */
public interface OutNetAddressChooseContract {

    /**
     * Both download results pass a boolean plus code and msg Strings, so failure detail comes as
     * text rather than as a BaseException.
     */
    interface View extends MvpIView {

        /**
         * 圆形转动加载
         *
         * @param msg
         */
        void showProgress(String msg);

        /**
         * 取消圆形加载
         */
        void cancelProgress();

        /**
         * 网点对外地址下载结果
         * @param result 下载结果
         * @param list 地址集合
         */
        void downloadOutNetAddressResult(boolean result, List<OutNetAddressBean> list, String code, String msg);

        /**
         * 网点地址详情下载结果
         * @param result 下载结果
         * @param list 地址详情结果
         */
        void downloadOutNetAddressInfoResult(boolean result, List<OutDeptAddrInfoBean> list, String code, String msg);
    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 下载镜像库网点对外地址到本地
         * @param srcDeptCode
         */
        void downloadOutNetAddress(String srcDeptCode);

        /**
         * 下载镜像库网点地址信息
         * @param addressCode
         */
        void downloadOutNetAddressInfo(String addressCode);
    }
}
