/*
 * Contract for looking up outward-facing outlet addresses: the Presenter searches by address code
 * and name, and the View shows and cancels progress and receives a success flag, the matching
 * details and any exception in one callback.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.AddressDetailBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 查询网点对外地址
 */
public interface LoadOutNetAddressDetailContract {

    interface View extends MvpIView {

        /**
         * 展示圆形加载
         */
        void showProgress();

        /**
         * 取消圆形加载
         */
        void cancelProgress();

        /**
         * 查询地址列表结果
         *
         * @param result
         * @param list
         * @param exception
         */
        void onAddressSearchResult(boolean result, List<AddressDetailBean> list, BaseException exception);
    }

    /**
     * Both criteria go in one call, and the signature does not say which one takes priority.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 根据地址代码或者名称获取地址详情
         *
         * @param addressCode
         * @param addressName
         */
        void loadAddressListByShortName(String addressCode, String addressName);

    }

}
