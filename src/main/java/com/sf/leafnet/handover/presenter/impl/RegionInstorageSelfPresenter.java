/*
 * Drives a periodic QR code refresh. startRefreshTask creates one Timer and one task that fire
 * immediately and then every 30 seconds, and each tick posts onRefreshQRCode to the UI thread
 * while a view is attached. cancelRefreshTask stops both.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.RegionInstorageSelfConstract;
import com.sf.network.http.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RegionInstorageSelfPresenter extends BasePresenter<RegionInstorageSelfConstract.View> implements RegionInstorageSelfConstract.Presenter {
    private Timer mTimer = null;
    private TimerTask mTask = null;

    @Override
    public void startRefreshTask() {
        if (mTimer == null) {
            // A non-daemon timer thread, which keeps running until cancelRefreshTask stops it.
            mTimer = new Timer(false);
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null){
                                mView.onRefreshQRCode();
                            }
                        }
                    });
                }
            };
            mTimer.schedule(mTask, 0L, 30000L);
        }
    }

    @Override
    public void cancelRefreshTask() {
        if (mTimer == null)
            return;
        if (mTask == null)
            return;
        mTask.cancel();
        mTimer.cancel();
        // Nulling both is required because a cancelled Timer cannot schedule again; the next start
        // then builds new ones.
        mTask = null;
        mTimer = null;
    }
}
