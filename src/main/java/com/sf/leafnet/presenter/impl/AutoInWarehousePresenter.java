/*
 * Refreshes the self-warehouse QR code on a repeating timer. scheduleRefresh starts a Timer whose
 * task posts refreshQRCode to the UI thread, and cancelQRCodeRefresh stops both and clears them.
 * Together, the timer and task fields mark whether a schedule is running.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.leafnet.presenter.intfc.AutoInWarehouseContract;
import com.sf.network.http.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @className: AutoInWarehousePresenter
 * @packageName: com.sf.leafnet.presenter.impl
 */
public class AutoInWarehousePresenter extends BasePresenter<AutoInWarehouseContract.View> implements AutoInWarehouseContract.Presenter {
    private Timer mTimer;
    private TimerTask mTask;

    @Override
    public void scheduleRefresh() {
        if (mTimer == null) {
            mTimer = new Timer(false);
        }
        // A non-null task means a schedule is already running, so repeat calls do not stack extra
        // refreshes.
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    refreshQr();
                }
            };
            // The configured duration is in seconds, and zero falls back to 30 seconds. The first
            // refresh runs at once, with a delay of 0.
            long refreshDuration = CheckOpenUtils.getInstance().getSelfWarehouseQrRefreshDuration() * 1000;
            if (refreshDuration == 0) {
                refreshDuration = 30000;
            }
            mTimer.schedule(mTask, 0, refreshDuration);
        }
    }

    private void refreshQr() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.refreshQRCode();
                }
            }
        });
    }

    @Override
    public void cancelQRCodeRefresh() {
        if (mTimer == null) {
            return;
        }
        if (mTask == null) {
            return;
        }
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
    }
}
