/*
 * Shows toasts built from a custom large layout with an optional title line and a message line,
 * through overloads that differ in how text, duration, position and font size are given. Every
 * path ends in createToast, which inflates the layout, hides empty text views, applies sizes and
 * attaches the view to a Toast bound to the application context. On Android 7.x it also swaps the
 * toast's internal handler by reflection. The overloads that build a toast catch exceptions and
 * log them, and the shortest overloads look up a context themselves.
 */
package com.sf.commui.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.baseutils.reflect.ContextHelper;
import com.sf.commui.R;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

/**
 * Toast工具类
 */
public class BigToastUtil {
    public static final String TAG = "ToastUtil";
    private static Object mSynObj = new Object();

    private BigToastUtil() {
        // Throwing even when reached by reflection keeps this utility class from being
        // instantiated.
        throw new IllegalStateException("ToastUtil class");
    }

    /**
     * 显示带标题的大号Toast，出错时只记录日志。
     */
    public static void showToast(Context context, String title, String msg, int duration) {
        Log.i(TAG, "context=" + context.getClass().getSimpleName() + " #title=" + title + " #msg=" + msg);
        try {
            // Sizes of zero keep the text sizes defined in the layout.
            Toast toast = createToast(context, title, msg, 0, 0);
            toast.setDuration(duration);
            toast.show();
        }catch (Exception e){
            Log.e("Log2FileTag", "ToastUtilshowToast error:" + e);
        }
    }


    public static void showToast(final Context context, final String title, final String msg,
                                 final int duration, final int gravity, final int xOffset, final int yOffset) {
        try {
            Toast toast = createToast(context, title, msg, 0, 0);
            toast.setDuration(duration);
            // Gravity and offsets go straight to Toast.setGravity, while the title and message
            // keep their layout text sizes.
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }catch (Exception e){
            Log.e("Log2FileTag", "ToastUtilshowToast error:" + e);
        }
    }

    public static void showToast(final Context context, final String title, final String msg,
                                 final int duration, final int gravity, final int xOffset,
                                 final int yOffset, final int titleSize, final int msgSize) {
        try {
            // titleSize and msgSize are in sp; zero for either keeps that view's layout size.
            Toast toast = createToast(context, title, msg, titleSize, msgSize);
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }catch (Exception e){
            Log.e("Log2FileTag", "ToastUtilshowToast error:" + e);
        }
    }


    public static void showToast(Context context, String title, String msg) {
        // A null or empty message shows nothing, even when a title is given.
        if (!TextUtils.isEmpty(msg)) {
            showToast(context, title, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, int titleId, int msgId) {
        // Both ids are resolved with the given context before the empty-message check in the
        // three-argument overload runs.
        showToast(context, context.getString(titleId),
                context.getString(msgId));
    }

    public static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Passes a null title, which createToast turns into a hidden title view.
            showToast(context, null, msg);
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(String msg) {
        // Finds a context through ContextHelper; when none is found only an error is logged.
        Context context = ContextHelper.tryGetContext();
        if (context != null) {
            showToast(context, msg);
        } else {
            Log.e(TAG, "showToast: cannot get Context");
        }
    }

    public static void showToast(int resId) {
        try {
            Context context;
            String msg;
            // If tryGetContext returns null, the resulting exception is caught below and logged
            // with the resource id.
            context = ContextHelper.tryGetContext();
            msg = context.getResources().getString(resId);
            showToast(msg);
        } catch (Exception e) {
            Log.e(TAG, "showToast: cannot get Resource Id =" + resId + " error:" + e);
        }
    }

    private static Toast createToast(Context context, String title, String msg, int titleSize, int msgSize) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_comm_large_view, null);
        TextView titleTv = (TextView) toastView.findViewById(R.id.tv_toast_title);
        // A null or empty title is collapsed with GONE so it takes no space in the layout.
        if (TextUtils.isEmpty(title)) {
            titleTv.setText("");
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
            // Zero means no override; any other value sets the size in sp, e.g. 24 makes the title
            // 24sp.
            if (titleSize != 0) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
        }
        TextView msgTv = (TextView) toastView.findViewById(R.id.tv_toast_content);
        if (TextUtils.isEmpty(msg)) {
            msgTv.setText("");
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
            msgTv.setVisibility(View.VISIBLE);
            if (msgSize != 0) {
                msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgSize);
            }
        }
        // The toast is created on the application context while its view was inflated from the
        // caller's context; duration starts as short until callers override it.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        checkIfNeedToHack(toast);
        return toast;
    }





    /**
     * sdk 26 修复了7.0以后的bug
     */
    protected static void checkIfNeedToHack(Toast toast) {
        final int currentVersion = Build.VERSION.SDK_INT;

        // Only API 24 and 25, from N up to but excluding O, get the handler replacement; other
        // versions use the toast unchanged.
        if (currentVersion >= Build.VERSION_CODES.N && currentVersion < Build.VERSION_CODES.O) {
            reflectTNHandler(toast);
        }
    }

    private static void reflectTNHandler(Toast toast) {
        // Reads the private mTN field of the Toast, then its mHandler field, and replaces that
        // handler with a ProxyTNHandler built around the same TN object. Any missing field or
        // access failure is logged and the toast is shown as built.
        try {
            final Field fieldTN = toast.getClass().getDeclaredField("mTN");
            if (fieldTN == null) {
                return;
            }
            fieldTN.setAccessible(true);
            Object tn = fieldTN.get(toast);
            if (tn == null) {
                return;
            }
            Field filedHandlerTN = tn.getClass().getDeclaredField("mHandler");
            if (filedHandlerTN == null) {
                return;
            }
            filedHandlerTN.setAccessible(true);
            filedHandlerTN.set(tn, new ProxyTNHandler(tn));
        } catch (NoSuchFieldException e) {
            Log.e("Log2FileTag", "ToastUtilreflectTNHandler # NoSuchFieldException error:" + e);
        } catch (Exception e) {
            Log.e("Log2FileTag", "ToastUtilreflectTNHandler # IllegalAccessException error:" + e);
        }
    }
}
