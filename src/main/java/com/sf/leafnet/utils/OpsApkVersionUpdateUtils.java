/*
 * Runs an in-app APK update flow as one shared instance: it shows a confirmation dialog, and the
 * positive button either notifies a DialogCallBack or starts checkDownload. checkDownload installs
 * an APK already saved on external storage when its package name and version code match the update
 * bean. Otherwise it deletes that file and downloads a new one through DownloadManager, showing
 * percent progress on a BaseActivity and installing when the download completes. The bean,
 * context, callbacks and download flag are instance fields shared by the dialog, download and
 * completion steps, so a new showUpdate or checkVersionUpdate call replaces the state an earlier
 * flow still reads. Outcomes go to LoadCallBack and are also reported through AppGatherUtils.
 */
package com.sf.leafnet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.OpsUpdateBean;
import com.sf.leafnet.utils.download.DownLoadObserver;
import com.sf.leafnet.utils.download.DownloadInfo;
import com.sf.leafnet.utils.download.DownloadManager;
import com.sf.leafnet.view.act.MainActivity;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class OpsApkVersionUpdateUtils {
    /**
     * Created lazily by getInstance and kept for the life of the process, so every caller shares
     * the same bean, context and download flag.
     */
    private static OpsApkVersionUpdateUtils versionUpdateUtils;
    private OpsUpdateBean mUpdateBean;
    private Context mContext;
    /**
     * Set only by checkDownload; the download callbacks read saveFilePath, so checkDownload must
     * run before downloadApk.
     */
    private String saveDirPath, saveFilePath;
    /**
     * Each entry point sets one of the two callbacks and clears the other; the dialog listener
     * picks its path by whichever is non-null.
     */
    private LoadCallBack mCallBack;
    /**
     * Remembered so progress updates stop once MainActivity is no longer the current, unfinished
     * activity.
     */
    private boolean mIsMainShow;
    /**
     * Prevents a second concurrent download; it is cleared only in onError and onComplete.
     */
    private boolean isDownLoading = false;
    private DialogCallBack mDialogCallBack;

    public interface DialogCallBack {
        void onDialogResult(OpsUpdateBean updateBean, boolean isUpdate);
    }

    public interface LoadCallBack {
        void onLoadResult(OpsUpdateBean updateBean, boolean isSucceed);
    }

    private OpsApkVersionUpdateUtils() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized OpsApkVersionUpdateUtils getInstance() {
        if (versionUpdateUtils == null) {
            versionUpdateUtils = new OpsApkVersionUpdateUtils();
        }
        return versionUpdateUtils;
    }

    /**
     * True only when the activity tracked as current is a MainActivity that is not finishing.
     */
    private boolean isMainShow() {
        Activity act = ActivityManager.getInstance().currentActivity();
        return (act instanceof MainActivity) && !act.isFinishing();
    }


    public void showUpdate(OpsUpdateBean updateBean, Context context, boolean isMainShow) {
        showUpdate(updateBean, context, isMainShow, null);
    }

    /**
     * The callbacks are replaced before validation, so a rejected call still drops the previous
     * callbacks while keeping the previous bean and context.
     */
    public void showUpdate(OpsUpdateBean updateBean, Context context, boolean isMainShow,
                           LoadCallBack callBack) {
        mCallBack = callBack;
        mDialogCallBack = null;
        if (updateBean == null || context == null
                || TextUtils.isEmpty(updateBean.getDownloadUrl())) {
            AppGatherUtils.gatherUpgradeStatus("ops", "fail", "network ok.",
                    "", "showUpdate: Empty return");
            return;
        }
        // When the caller asks for the main screen, nothing is shown unless MainActivity is in
        // front.
        if (isMainShow && !isMainShow()) {
            AppGatherUtils.gatherUpgradeStatus("ops", "fail", "network ok.",
                    "", "showUpdate: isMainShow return");
            return;
        }

        mUpdateBean = updateBean;
        mContext = context;
        mIsMainShow = isMainShow;
        // For a non-Activity context the state is stored, but no dialog appears and no callback
        // fires.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {//避免dialog异常
            DialogOnClickListener listener = new DialogOnClickListener();
            androidx.appcompat.app.AlertDialog.Builder builder = (new androidx.appcompat.app.AlertDialog.Builder(context))
                    .setTitle(context.getString(R.string.custom_update))
                    .setMessage(updateBean.getUpdateDescription())
                    .setPositiveButton(context.getString(R.string.custom_update_immediately), listener);
            // With force update, the dialog has no negative button, so the only way to close it is
            // to confirm.
            if (!updateBean.isForceUpdate()) {//需要强制更新，没有“暂不更新”按钮
                builder.setNegativeButton(context.getString(R.string.custom_update_later), listener);
            }
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            // Back key and outside taps cannot dismiss it, so every close goes through the click
            // listener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * Unlike showUpdate, this does no null, URL or main-screen checks, and a positive press goes
     * to the DialogCallBack instead of downloading. The caller can then call checkDownload, which
     * uses the stored bean.
     */
    public void checkVersionUpdate(OpsUpdateBean updateBean, Context context, DialogCallBack callBack) {
        mDialogCallBack = callBack;
        mCallBack = null;
        mContext = context;
        mUpdateBean = updateBean;

        if (context instanceof Activity && !((Activity) context).isFinishing()) {//避免dialog异常
            DialogOnClickListener listener = new DialogOnClickListener();
            androidx.appcompat.app.AlertDialog.Builder builder = (new androidx.appcompat.app.AlertDialog.Builder(context))
                    .setTitle(context.getString(R.string.custom_update))
                    .setMessage(updateBean.getUpdateDescription())
                    .setPositiveButton(context.getString(R.string.custom_update_immediately), listener);
            if (!updateBean.isForceUpdate()) {//需要强制更新，没有“暂不更新”按钮
                builder.setNegativeButton(context.getString(R.string.custom_update_later), listener);
            }
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Reports failure at once through LoadCallBack when no bean has been stored by an earlier
     * showUpdate or checkVersionUpdate.
     */
    public void checkDownload(Context context) {
        mContext = context;
        if (mUpdateBean == null) {
            if (mCallBack != null) {
                mCallBack.onLoadResult(null, false);
            }
            return;
        }

        // Appends the bean's directory to the external storage root; for example,
        // "/storage/emulated/0" and "/update" give "/storage/emulated/0/update".
        saveDirPath = Environment.getExternalStorageDirectory().getPath() + mUpdateBean.getApkSaveDir();
        File tmpDir = new File(saveDirPath);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        File file = new File(saveDirPath, mUpdateBean.getApkSaveName());
        saveFilePath = file.getPath();
        // An existing file is reused only when its package matches this app and its version code
        // equals the bean's. A leftover version 10 APK with a bean at version 11 is deleted and
        // downloaded again.
        if (file.exists()) {
            String packageName = AppInfoUtils.getApkPackageName(file.getPath());
            int versionCode = AppInfoUtils.getApkVersionCode(file.getPath());
            if (TextUtils.equals(packageName, UiUtils.getPackageName())//安装包一致+版本号判断
                    && versionCode == mUpdateBean.getVersionCode()) {
                AppInfoUtils.installAPK(file);
                AppGatherUtils.gatherUpgradeStatus("ops", "ok", "network ok.", "install", "checkDownload");
                if (mCallBack != null) {
                    mCallBack.onLoadResult(mUpdateBean, true);
                }
                return;
            } else {//已下载apk和当前包名不一致，删除后重新下载
                file.delete();
            }
        }
        downloadApk();
    }

    private void downloadApk() {

        // Fails through LoadCallBack when the URL is empty or AppInfoUtils.isWebUrl rejects it.
        if (mUpdateBean == null
                || TextUtils.isEmpty(mUpdateBean.getDownloadUrl())
                || !AppInfoUtils.isWebUrl(mUpdateBean.getDownloadUrl())) {
            AppGatherUtils.gatherUpgradeStatus("ops", "fail", "network ok",
                    "BUTTON_POSITIVE", "downloadApk: download address ");
            if (mCallBack != null) {
                mCallBack.onLoadResult(mUpdateBean, false);
            }
            return;
        }
        // A repeat request during a download returns without calling any callback.
        if (isDownLoading) {
            AppGatherUtils.gatherUpgradeStatus("ops", "fail", "network ok"
                    , "BUTTON_POSITIVE", "downloadApk: downloading.");
            return;
        }
        isDownLoading = true;
        DownloadManager.getInstance().download(mUpdateBean.getDownloadUrl(), saveDirPath,
                new DownLoadObserver() {
                    public void onNext(DownloadInfo downloadInfo) {
                        super.onNext(downloadInfo);
                        // Progress is not drawn while the main-screen condition fails, but the
                        // download keeps running.
                        if (mIsMainShow && !isMainShow()) {
                            return;
                        }
                        int progress = 0;
                        // Guards against division by zero when the total size is unknown; for
                        // example, 2,500,000 of 10,000,000 bytes gives 25, shown as the string
                        // plus "25%".
                        if (downloadInfo.getTotal() > 0) {
                            progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getTotal());
                        }
                        String showText = UiUtils.getString(R.string.leafnet_app_downloading_show) + progress + "%";
                        // The cast assumes the stored Activity is a BaseActivity.
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            ((BaseActivity) mContext).showDialogNoCancel(showText);
                        }
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears the flag so the user can retry, then cancels the transfer and
                        // deletes the partial file.
                        isDownLoading = false;
                        DownloadManager.getInstance().cancel(mUpdateBean.getDownloadUrl());
                        File file = new File(saveFilePath);
                        if (file.exists()) {  // 删除一个损坏的文件
                            file.delete();
                        }
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            ((BaseActivity) mContext).hideLoadingDialog();
                            ToastUtil.showToast(R.string.load_fail);
                        }
                        AppGatherUtils.gatherUpgradeStatus("ops", "fail", e.getMessage(),
                                "BUTTON_POSITIVE", "downloadApk: download Error.");
                        if (mCallBack != null) {
                            mCallBack.onLoadResult(mUpdateBean, false);
                        }
                    }

                    // Repeats checkDownload's package and version check on the new file before
                    // installing it. If no file exists at saveFilePath, nothing is reported and no
                    // callback fires.
                    public void onComplete() {
                        isDownLoading = false;
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            ((BaseActivity) mContext).hideLoadingDialog();
                        }
                        File file = new File(saveFilePath);
                        if (file.exists()) {
                            String packageName = AppInfoUtils.getApkPackageName(file.getPath());
                            int versionCode = AppInfoUtils.getApkVersionCode(file.getPath());

                            if (TextUtils.equals(packageName, UiUtils.getPackageName())//安装包一致
                                    && versionCode == mUpdateBean.getVersionCode()) {//版本号判断
                                AppInfoUtils.installAPK(file);
                                AppGatherUtils.gatherUpgradeStatus("ops", "ok", "network ok",
                                        "BUTTON_POSITIVE", "downloadApk: download onComplete.install.");
                                if (mCallBack != null) {
                                    mCallBack.onLoadResult(mUpdateBean, true);
                                }
                            } else {
                                // A mismatched download is deleted, so the next attempt starts
                                // clean.
                                file.delete();
                                ToastUtil.showToast(R.string.load_fail);
                                AppGatherUtils.gatherUpgradeStatus("ops", "fail", "", "BUTTON_POSITIVE",
                                        "downloadApk: download Error.onComplete");
                                if (mCallBack != null) {
                                    mCallBack.onLoadResult(mUpdateBean, false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shared by both dialogs and reads the outer instance fields when clicked, so it sees whatever
     * state the most recent entry point stored.
     */
    private class DialogOnClickListener implements DialogInterface.OnClickListener {
        public DialogOnClickListener() {
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                if (dialogInterface != null) {
                    switch (i) {
                        // With a DialogCallBack set, the decision is handed to the caller;
                        // otherwise the download starts right away with the stored context.
                        case DialogInterface.BUTTON_POSITIVE:
                            AppGatherUtils.gatherUpgradeStatus("ops", "ok", "network ok.", "BUTTON_POSITIVE", "showUpdate");

                            if (mDialogCallBack != null) {
                                mDialogCallBack.onDialogResult(mUpdateBean, true);
                            } else {
                                checkDownload(mContext);
                            }
                            dialogInterface.cancel();
                            break;
                        // setBtnCancel(true) is set only on the LoadCallBack path, so that
                        // callback can tell a user refusal from a download failure.
                        case DialogInterface.BUTTON_NEGATIVE:
                            AppGatherUtils.gatherUpgradeStatus("ops", "ok", "network ok.", "BUTTON_NEGATIVE", "showUpdate");
                            dialogInterface.cancel();
                            if (mDialogCallBack != null) {
                                mDialogCallBack.onDialogResult(mUpdateBean, false);
                            }
                            if (mCallBack != null) {//用户自行取消更新
                                mUpdateBean.setBtnCancel(true);
                                mCallBack.onLoadResult(mUpdateBean, false);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // Exceptions from callbacks, checkDownload or cancel are logged and swallowed, so
                // a click never crashes the dialog.
                Log.e("BasebizTag", "OpsApkVersionUpdateUtils # DialogOnClickListener onClick error:" + e);
            }
        }
    }
}
