/*
 * Asks the user for the draw-over-other-apps permission through a short-lived activity and passes
 * the result to every waiting listener. Callers use the static request method. If permission is
 * already granted, it calls the listener at once. Otherwise it queues the listener in a static
 * list, installs a static wrapper listener and starts this activity in a new task. The activity
 * opens the system overlay settings page. When that page returns, it checks the permission, calls
 * the wrapper (which notifies and clears the queue) and finishes itself.
 */
package com.sf.commui.view.floatwindow.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.qihoo360.replugin.loader.a.PluginActivity;
import com.sf.commui.view.floatwindow.listener.PermissionListener;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用一个Activity来请求悬浮窗权限
 */
public class ReqOverlayPermissionActivity extends PluginActivity {
    /**
     * Static wrapper set by request; onActivityResult reports only to it, and it forwards to the
     * queued listeners.
     */
    private static PermissionListener mPermissionListener;
    /**
     * Callers waiting for the outcome; created on first need and emptied after each success or
     * failure dispatch.
     */
    private static List<PermissionListener> mPermissionListenerList;
    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * page.
     */
    private static final int REQ_CODE_OVERLAY = 7692850;
    private final String TAG = "ReqOverlayPermissionActivity";
    /**
     * Tag used by removeReportTag to find the lifecycle report fragment in the framework
     * FragmentManager.
     */
    private  final String  REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay settings action exists only from API 23, so below that no request is
        // launched.
        if (Build.VERSION.SDK_INT >= 23) {
            requestAlertWindowPermission();
        }
        // Runs after the settings page has been started, detaching the lifecycle report fragment
        // if one is attached.
        removeReportTag(this);

    }

    /**
     * 移除 androidx.lifecycle 注入的 ReportFragment
     */
    private void removeReportTag(Activity activity) {
        // Any failure is only logged, so fragment cleanup never stops onCreate from completing.
        try {
            Log.d(TAG, "removeReportTag");
            FragmentManager fm = activity.getFragmentManager();
            if (fm != null) {
                Fragment fragment = fm.findFragmentByTag(REPORT_FRAGMENT_TAG);
                Log.d(TAG, "removeReportTag--fragment=" + fragment);
                if (fragment != null) {
                    Log.d(TAG, "removeReportTag--fragment.classLoader=" + fragment.getClass().getClassLoader());
                    // commitNow, available from API 24, removes the fragment synchronously; older
                    // versions fall back to an asynchronous commit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fm.beginTransaction().remove(fragment).commitNow();
                    } else {
                        fm.beginTransaction().remove(fragment).commit();
                    }
                }
            }

        } catch (Throwable t) {
            Log.e(TAG, " removeReportTag :" + t);
        }
    }

    /**
     * 请求弹窗权限
     */
    private void requestAlertWindowPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the overlay page for this app rather than the list of all apps.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQ_CODE_OVERLAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_OVERLAY) {
            // The outcome comes from the permission state as read by PermissionUtil, not from
            // resultCode.
            if (PermissionUtil.hasPermissionOnActivityResult(this)) {
                if (mPermissionListener != null) {
                    mPermissionListener.onSuccess();
                }
            } else {
                if (mPermissionListener != null) {
                    mPermissionListener.onFail();
                }
            }
        }
        // Finishing for every request code closes this transient screen once the settings page
        // returns.
        finish();
    }

    /**
     * 发起浮窗权限请求， 并进行回调
     */
    public static synchronized void request(Context context, final PermissionListener pl) {
        if (PermissionUtil.hasPermission(context)) {
            // Already granted: the listener is called synchronously and nothing is queued or
            // launched.
            pl.onSuccess();
        } else {
            if (mPermissionListenerList == null) {
                mPermissionListenerList = new ArrayList<>();
            }
            // Each call replaces the wrapper, but every version iterates the same static list, so
            // listeners queued earlier are still notified.
            mPermissionListener = new PermissionListener() {
                @Override
                public void onSuccess() {
                    //申请成功
                    for (Iterator<PermissionListener> iterator = mPermissionListenerList.iterator(); iterator.hasNext();) {
                        PermissionListener listener = iterator.next();
                        listener.onSuccess();
                    }
                    // Clearing after dispatch makes each queued listener fire once; a later
                    // request starts with an empty queue.
                    mPermissionListenerList.clear();
                }

                @Override
                public void onFail() {
                    //申请失败
                    for (Iterator<PermissionListener> iterator = mPermissionListenerList.iterator(); iterator.hasNext();) {
                        PermissionListener listener = iterator.next();
                        listener.onFail();
                    }
                    mPermissionListenerList.clear();
                }
            };

            Intent intent = new Intent(context, ReqOverlayPermissionActivity.class);
            // NEW_TASK lets a non-activity context, such as an application context, start this
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Joins the queue that the wrapper drains when the settings result comes back.
            mPermissionListenerList.add(pl);

        }
    }
}
