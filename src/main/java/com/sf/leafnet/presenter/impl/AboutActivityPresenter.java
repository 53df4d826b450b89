/*
 * Runs the about screen's update check for the ops APK in one of two ways. With isDownloadApkOnly
 * set, it goes straight to the shared OpsApkVersionUpdateUtils singleton to start the download.
 * Otherwise it queries the main model for an upgrade, reports the outcome to the view, and records
 * an upgrade-status event. When a newer version comes back, it also asks the singleton to show the
 * update prompt. The view is cast to Context for both singleton calls, so it must be one.
 */
package com.sf.leafnet.presenter.impl;

import android.content.Context;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.OpsUpdateBean;
import com.sf.leafnet.model.modelIntfc.IMainModel;
import com.sf.leafnet.model.modleImpl.MainModel;
import com.sf.leafnet.presenter.intfc.AboutActivityConstract;
import com.sf.leafnet.utils.AppGatherUtils;
import com.sf.leafnet.utils.OpsApkVersionUpdateUtils;
import com.tencent.mars.xlog.Log;

/**
 * @className: AboutActivityPresenter
 * @packageName: com.sf.leafnet.presenter.impl
 */
public class AboutActivityPresenter extends BasePresenter<AboutActivityConstract.View> implements AboutActivityConstract.Presenter {

    private IMainModel mMainModel = new MainModel();

    @Override
    public void checkOpsApkVersion(boolean isDownloadApkOnly) {
        // The download-only path skips the query, so onCheckOpsVersionResult is never called for
        // it.
        if (isDownloadApkOnly) {
            // 立即更新
            OpsApkVersionUpdateUtils.getInstance().checkDownload((Context) mView);
            return;
        }

        // 主动检查更新
        addSubscription(mMainModel.queryOpsUpgrade().subscribe(new ResultSubscriber<OpsUpdateBean>() {
            @Override
            public void _onSuccess(OpsUpdateBean set) {
                mView.onCheckOpsVersionResult(set, null);
                // A null result means no newer version. The view has then already received two
                // null arguments.
                if (set == null) {
                    // 没有新版本
                    Log.i("MainAppTag", "AboutActivityPresenter # opsApkVersion there is no new version");
                    AppGatherUtils.gatherUpgradeStatus("ops", "ok", "network ok.", "", "AboutActivity: no new version");
                } else {
                    AppGatherUtils.gatherUpgradeStatus("ops", "ok", "network ok.", "", "AboutActivity: showUpdate");
                    OpsApkVersionUpdateUtils.getInstance().showUpdate(set, (Context) mView, false);
                }
            }

            @Override
            public void _onError(BaseException e) {
                mView.onCheckOpsVersionResult(null, e);
            }
        }));
    }
}
