package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.AddOutDeptAddrRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 录入网点对外地址
 */
public interface OutNetAddressAddContract {

    interface View extends MvpIView {

        /**
         * 显示圆圈转动
         */
        void showProgress();

        /**
         * 取消圆圈转动
         */
        void cancelProgress();

        /**
         * 返回数据
         * @param result 接口辨别结果
         * @param data 返回数据
         */
        void onRequestResult(boolean result, AddOutDeptAddrRespBean data, BaseException exception);
    }

    /**
     * uploadOutNetAddress takes five Strings in the order province, city, area, addressDetail,
     * phone; the compiler cannot catch a misordered call.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 上传网点对外地址
         * @param province
         * @param city
         * @param area
         * @param addressDetail
         * @param phone
         */
        void uploadOutNetAddress(String province, String city, String area, String addressDetail, String phone);
    }
}
