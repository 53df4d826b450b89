/*
 * Contract for a self-service instorage screen whose QR code is refreshed: the presenter starts
 * and cancels a refresh task, and the View gets onRefreshQRCode with no data, so the view has to
 * rebuild the code from its own state.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface RegionInstorageSelfConstract {

    interface View extends MvpIView {

        /**
         * 更新二维码
         *
         */
        void onRefreshQRCode();
    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 开始刷新二维码
         *
         */
        void startRefreshTask();
        /**
         * 取消刷新二维码
         *
         */
        void cancelRefreshTask();
    }
}
