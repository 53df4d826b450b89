/*
 * Presenter for the shared-account page, which drives a periodic QR code refresh and fetches an
 * account's online and authorized counts. scheduleRefresh starts one Timer task that fires at once
 * and then once a minute, moving to the UI thread to ask the view to refresh its QR code.
 * cancelQRCodeRefresh stops and clears both the timer and the task, so a later scheduleRefresh can
 * start afresh. getHexStrTime and getEncryptInfo are plain helpers returning the current time in
 * hex and LoginUtils' encoding of a list sign.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.ShareAccountBean;
import com.sf.leafnet.model.modelIntfc.IShareAccountModel;
import com.sf.leafnet.model.modleImpl.ShareAccountImpl;
import com.sf.leafnet.presenter.intfc.ShareAccountConstract;
import com.sf.leafnet.utils.LoginUtils;
import com.sf.network.http.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 共享账号管理页面
 */
public class ShareAccountPresenter extends BasePresenter<ShareAccountConstract.View> implements ShareAccountConstract.Presenter {

    private TimerTask mTask;                // 长二维码刷新的定时器
    private Timer mTimer;
    private static final String TAG = ShareAccountPresenter.class.getSimpleName();
    /**
     * 60,000 ms, which is one minute between QR code refreshes.
     */
    private static final long LONG_QRCODE_REFRESH_INTERVAL_MS = 1000 * 60;


    private IShareAccountModel model;

    public ShareAccountPresenter() {
        this.model = new ShareAccountImpl();
    }

    @Override
    public void scheduleRefresh() {
        if (mTimer == null) {
            // Passing false makes the timer thread a non-daemon thread.
            mTimer = new Timer(false);
        }

        // The null check stops repeated calls from scheduling a second task, and the zero delay
        // makes the first refresh happen at once.
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's background thread, so the view call is posted
                    // to the UI thread.
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 页面退出时判断是否view被回收
                            if (mView != null) {
                                mView.refreshQRCode();
                            }
                        }
                    });
                }
            };

            mTimer.schedule(mTask, 0, LONG_QRCODE_REFRESH_INTERVAL_MS);
        }
    }

    @Override
    public void cancelQRCodeRefresh() {
        // Nothing is cancelled unless both the timer and the task exist.
        if (null == mTimer) {
            return;
        }
        if (null == mTask) {
            return;
        }

        mTask.cancel();
        mTimer.cancel();
        // Clearing both fields lets scheduleRefresh build a new Timer, since a cancelled Timer
        // cannot accept new tasks.
        mTask = null;
        mTimer = null;
    }

    @Override
    public String getHexStrTime() {
        // Gives lowercase hex without leading zeros; for example, a millisecond time of 255 gives
        // "ff".
        return Long.toHexString(System.currentTimeMillis());
    }

    /**
     *   获取加密后的扫码信息
     * @param listSign
     */
    @Override
    public String getEncryptInfo(String listSign) {
        return LoginUtils.encode(listSign);
    }

    /**
     *   获取当前账号的在线数和授权数
     * @param listSign
     */
    @Override
    public void getCurrentNumOnLine(final String listSign) {
        addSubscription(model.getCurrentNumOnLine(listSign).subscribe(new ResultSubscriber<ShareAccountBean>() {
            @Override
            public void _onSuccess(ShareAccountBean shareAccountBean) {
                // Both counts come from the same response bean and reach the view in one call,
                // online count first.
                mView.getCurrentNumOnLineSuccess(shareAccountBean.getOnlineCount(),shareAccountBean.getAuthorizeCount());
            }

            @Override
            public void _onError(final BaseException e) {
                mView.getCurrentNumOnLineFailed(e.getErrMsg());
                super._onError(e);
            }
        }));
    }
}
