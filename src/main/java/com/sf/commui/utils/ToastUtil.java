/*
 * Builds and shows a toast with an optional bold title row and a message row, both from one
 * inflated layout. All overloads end in the four-argument showToast. Resource-id variants resolve
 * their strings first, the context-free variants use the application context from
 * LeafnetAppContext, and the string variants quietly drop an empty message. createToast hides
 * empty rows and, on API 24 and 25 only, swaps the toast's internal handler by reflection. Errors
 * while building or showing are logged and not rethrown.
 */
package com.sf.commui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.sf.commui.R;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

/**
 * toast 通用自定义View
 *
 **/

public class ToastUtil {

    public static final String TAG = "ToastUtil";

    private static Object mSynObj = new Object();

    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private ToastUtil() {
        throw new IllegalStateException("ToastUtil class");
    }

    public static void showToast(
      Context context,
      String title,
      String msg,
      int duration) {

        Log.i(TAG,
          "context=" + context.getClass().getSimpleName() + " #title=" + title + " #msg="
            + msg);
        // The try covers building, reporting and showing, so a failed inflate or layout lookup is
        // logged under "Log2FileTag" and no toast appears.
        try {
            Toast toast = createToast(context, title, msg);
            // This replaces the LENGTH_SHORT default that createToast sets.
            toast.setDuration(duration);
            // The title and message are passed with the type "toast" and two empty strings, before
            // show is called.
            SfGatherUiUtils.getInstance()
              .toastOrDialogGather(title, msg, "toast", "", "");
            toast.show();
        } catch (Exception e) {
            Log.e("Log2FileTag", "ToastUtilshowToast error:" + e);
        }
    }

    public static void showToast(
      Context context,
      String title,
      String msg) {
        // A null or empty msg returns without logging. A title alone never produces a toast
        // through this path.
        if (!TextUtils.isEmpty(msg)) {
            showToast(context, title, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(
      Context context,
      @StringRes int titles,
      @StringRes int msg) {
        // Both ids are resolved here, outside any try, so Context.getString throws for an unknown
        // id.
        showToast(context, context.getString(titles), context.getString(msg));
    }

    public static void showToast(
      Context context,
      String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The null title makes createToast hide the title row.
            showToast(context, null, msg);
        }
    }

    public static void showToast(
      Context context,
      @StringRes int msg) {
        showToast(context, context.getString(msg));
    }

    public static void showToast(
      String msg) {
        Context appContext = LeafnetAppContext.getAppContext();
        if (appContext != null) {
            // When LeafnetAppContext returns null, the else branch only logs and nothing is shown.
            showToast(appContext, msg);
        } else {
            Log.e(TAG, "showToast: cannot get Context");
        }
    }

    public static void showToast(
      @StringRes int resId) {
        try {
            // The catch covers both a null application context and a missing resource id, and logs
            // the id.
            showToast(LeafnetAppContext.getAppContext().getResources().getString(resId));
        } catch (Exception e) {
            Log.e(TAG, "showToast: cannot get Resource Id =" + resId + " error:" + e);
        }
    }

    private static Toast createToast(
      Context context,
      String title,
      String msg) {
        LayoutInflater inflate = LayoutInflater.from(context);
        // With a null root, the inflated view has no parent until the Toast takes it, so the
        // inflate-params lint check is suppressed.
        @SuppressLint("InflateParams")
        View layoutView = inflate.inflate(R.layout.toast_comm_view, null);
        TextView tvTitle = layoutView.findViewById(R.id.tv_toast_title);

        // An empty title is cleared and set to GONE so it takes no space. Visibility is set in
        // both branches so the outcome never depends on the layout's default.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        TextView tvContent = layoutView.findViewById(R.id.tv_toast_content);

        // Through the four-argument path an empty msg still reaches this point, which gives a
        // toast whose content row is hidden.
        if (TextUtils.isEmpty(msg)) {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(msg);
            tvContent.setVisibility(View.VISIBLE);
        }

        // The Toast is built on the application context, separate from the caller's context that
        // was used to inflate its view.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layoutView);
        // Runs on every toast before it is returned, so callers never have to apply the version
        // check themselves.
        checkIfNeedToHack(toast);
        return toast;
    }

    /**
     * Android 7.x 上替换 Toast 内部 TN 的 Handler
     */
    protected static void checkIfNeedToHack(Toast toast) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // The range is API 24 inclusive up to 26 exclusive. For example SDK 25 is patched and SDK
        // 26 is left alone.
        if (sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.O) {
            reflectTNHandler(toast);
        }
    }

    private static void reflectTNHandler(Toast toast) {
        try {
            // getDeclaredField looks only at the runtime class. Here that is always Toast itself,
            // because createToast uses new Toast.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            if (tnField == null) {
                return;
            }
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            if (tn == null) {
                return;
            }

            final Field mHandler = tn.getClass().getDeclaredField("mHandler");
            if (mHandler == null) {
                return;
            }
            mHandler.setAccessible(true);
            // The handler inside the toast's TN object is replaced with a ProxyTNHandler built
            // around that same TN.
            mHandler.set(tn, new ProxyTNHandler(tn));
        } catch (NoSuchFieldException e) {
            // A reflection failure is only logged. createToast still returns the toast unchanged
            // and it is shown normally.
            Log.e("Log2FileTag", "ToastUtilreflectTNHandler # NoSuchFieldException error:" + e);
        } catch (Exception e) {
            Log.e("Log2FileTag", "ToastUtilreflectTNHandler # IllegalAccessException error:" + e);
        }
    }
}
