/*
 * Base activity for the MVP screens. It wraps each subclass layout inside a shared title bar,
 * drives that bar and a loading dialog, and routes hardware scanner broadcasts and
 * runtime-permission results back to the subclass. In onCreate the work runs in a fixed order:
 * strip saved fragment state, apply orientation and theme, inflate base_activity_layout, bind
 * every title-bar view in initView, inflate the subclass body from onGetContentView, then call
 * onPrepareView and onRequestData. Every title setter dereferences views bound in initView, so it
 * must not run before that point. Scanning is switched on by setScanEnable(true) and switched off
 * again in onStop. The shared loadingDialog, the two frame animations, the bitmap list and the
 * permission listener are per-instance state that onDestroy releases.
 */
package com.sf.basebiz.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.personal.CommonInfoUtils;
import com.sf.basebiz.mvp.CommonPresenter;
import com.sf.basebiz.utils.FloatQrcodeHelper;
import com.sf.basebiz.utils.FloatQueryHelper;
import com.sf.basebiz.utils.FloatQueryQrHelper;
import com.sf.basebiz.utils.HookHandlerUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.KeyboardHelper;
import com.sf.basebiz.utils.OnPermissionListener;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ReflectUtils;
import com.sf.basebiz.utils.SendBroadcastUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LoadingDialog;
import com.sf.mvp.MvpActivity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses must name their presenter class as the second type argument directly in their extends
 * clause, because createPresenter reads it reflectively from the generic superclass. The class
 * also serves as its own ActivityLifecycleCallbacks, which are registered only on API 29 and
 * above.
 */
public abstract class BaseActivity<V extends MvpIView, P extends MvpIPresenter<V>> extends MvpActivity<V, P> implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and not final, so if any subclass reassigns it, the log tag changes for every
     * BaseActivity instance.
     */
    protected static String TAG = "BaseActivity";

    private LinearLayout contentLayout;
    private FrameLayout titleLayout;
    private FrameLayout rightActionLayout;
    private FrameLayout titleRightDotNumLayout;
    private TextView tvRightDotNumTip;
    private TextView tvRightDotNumTxt;
    private LinearLayout titleRightLayout;
    private RelativeLayout titleRightDotLayout;
    private LinearLayout leftIconLayout;
    private ImageView backIcon;
    private TextView tvLeftTitle;
    private TextView backText;
    private TextView titleTV;
    private TextView tvRight;
    private TextView tvRightDot;
    protected ImageView ivRight;
    private ImageView ivDot;
    private ImageView ivDotTwo;
    private LinearLayout llDetail;
    private ImageView ivBarBack;
    private TextView tvTitleHandoverBottom;
    private TextView tvTitleHandoverTop;
    private RelativeLayout rlTitleHandover;
    private TextView tvTitleSortTop;
    private TextView tvTitleSortBottom;
    private LinearLayout llTitleSort;
    private ImageView ivTitleArrowDown;

    private LinearLayout llTitleCalculationLayout;
    private TextView tvTitleCalculationTop;
    private TextView tvTitleCalculationBottom;
    /**
     * Starts false, so the hardware back key is swallowed until a subclass calls
     * setBackKeyEnable(true); the title-bar back areas work either way.
     */
    private boolean isBackKeyEnable = false;
    private RelativeLayout rlTitleBuildBag;
    private TextView tvTitleBuildBagLeft;
    private TextView tvTitleBuildBagRight;

    private ImageView titleLoadingIcon;
    private ImageView titleLoadingImageMulText;
    private TextView titleLoadingTvTop;
    private TextView titleLoadingTvBottom;
    private LinearLayout titleLoadingLayout;
    /**
     * Frame animation behind the title loading icon. configAnimation builds it once during
     * initView, and onDestroy stops it and drops it.
     */
    private AnimationDrawable animation;
    /**
     * Separate frame animation for the multi-text loading image; it is built lazily the first time
     * showOMCSLoadingTitle runs.
     */
    private AnimationDrawable omcsAnimation;
    protected Context mContext;
    /**
     * Created lazily by showLoadingDialog or showDialogNoCancel and then reused. Both share this
     * one instance, so while one of them is showing, a call to the other only replaces its
     * message.
     */
    protected LoadingDialog loadingDialog;
    protected OnPermissionListener mPermissionListener;
    /**
     * Non-null only while the receiver is registered. setScanEnable relies on this to avoid
     * registering twice or unregistering a receiver that is not registered.
     */
    private BaseActivity<V, P>.ScannerReceiver scannerReceiver;
    /**
     * The subclass body inflated from onGetContentView and added to contentLayout; it can be used
     * from onPrepareView onward.
     */
    protected View mContentView;
    protected LayoutInflater inflater;
    /**
     * Volatile so that a value written on another thread is seen by the UI-thread back handling,
     * which ignores back requests while this is true.
     */
    protected volatile boolean isRequesting = false;

    /**
     * Layout resource of the page body. initView inflates it before onPrepareView is called.
     */
    protected abstract int onGetContentView();

    /**
     * Called once from onCreate after all views are bound and the body is inflated, and before
     * onRequestData.
     */
    protected abstract void onPrepareView();

    /**
     * Called once from onCreate, right after onPrepareView.
     */
    protected abstract void onRequestData();

    /**
     * removeReportTag looks the platform fragment up by this exact tag string.
     */
    private final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";

    /**
     * Android 10 及以上注册生命周期回调，以下机型 hook ActivityThread，预先加载类
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Registration goes through the activity's own registerActivityLifecycleCallbacks, which
        // only exists from API 29 and only reports on this activity; onDestroy unregisters under
        // the same version check.
        super.attachBaseContext(newBase);
        // API 29 is the first level that calls onActivityPreCreated, where the class-loader step
        // for saved state runs; older versions use hookActivityThread instead.
        if (Build.VERSION.SDK_INT >= 29) {
            registerActivityLifecycleCallbacks(this);
        } else {
            hookActivityThread();
        }
    }

    /**
     * Bitmaps handed over by subclasses. clearBitmap, run from onDestroy, recycles every non-null
     * entry and empties the list, so no added bitmap may be drawn after the activity is destroyed.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Null entries are accepted here and skipped when the list is cleared.
     */
    protected void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    protected void clearBitmap() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * hook ActivityThread，预先加载类，适用于 Android 10 以下的机型
     */
    protected void hookActivityThread() {
        // Passes the concrete activity class and its class loader to
        // HookHandlerUtils.setStateClassLoader; this is the below-29 counterpart of
        // onActivityPreCreated.
        HookHandlerUtils.setStateClassLoader(this.getClass(), getClassLoader());
    }

    /**
     * Classloader can't find class fix
     */
    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Runs before onCreate, so app-defined Parcelables in the restored bundle are resolved
        // with this activity's class loader. On a fresh start the bundle is null and nothing
        // happens.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }
    }

    /**
     * 各显示屏进超时页面的呼叫 activity 进入或离开时调用
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Broadcasts true on every resume, and onActivityPaused broadcasts false, so receivers can
        // track whether this page is in the foreground. These callbacks only fire on API 29 and
        // above, because that is the only place they are registered.
        SendBroadcastUtils.sendTimeoutStateResult(true);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        SendBroadcastUtils.sendTimeoutStateResult(false);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class loader is set first so reads of the bundle can resolve app classes. Both the
        // platform and support fragment keys are then nulled and removed, so super.onCreate
        // re-creates no fragments from saved state.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
            savedInstanceState.putParcelable("android:support:fragments",null);
            savedInstanceState.putParcelable("android:fragments",null);
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
        Log.i("BasebizTag", "onCreate # " + getActivityName());
        // Orientation, theme and base layout are applied in this order before initView; setTheme
        // has to come before setContentView for the theme to reach the inflated title bar.
        setScreenPortrait();
        // A subclass chooses its theme by overriding getChildTheme; a return value of 0 selects
        // LeafnetAppThemeNormal.
        if (getChildTheme() != 0) {
            setTheme(getChildTheme());
        } else {
            setTheme(R.style.LeafnetAppThemeNormal);
        }
        // The shared frame holding the title bar and contentLayout; the subclass body is added
        // into contentLayout instead of being set as the content view.
        setContentView(R.layout.base_activity_layout);
        hideActionBar();
        inflater = LayoutInflater.from(this);
        // Every title setter depends on the views initView binds. onPrepareView and onRequestData
        // then run synchronously within onCreate, in that order.
        initView();
        onPrepareView();
        onRequestData();
        // Runs last, after the subclass hooks, and removes the lifecycle report fragment if one is
        // attached under REPORT_FRAGMENT_TAG.
        removeReportTag(this);
    }

    /**
     * 移除 LifecycleDispatcher 添加的 report fragment
     */
    private void removeReportTag(AppCompatActivity activity) {
        // Uses the platform FragmentManager, not the support one. Any Throwable is logged and
        // swallowed so onCreate always completes; the remove transaction commits asynchronously.
        try {
            FragmentManager supportFragmentManager = activity.getFragmentManager();
            if (supportFragmentManager != null) {
                Fragment lifecycleDispatcherReportFragment = supportFragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG);
                if (lifecycleDispatcherReportFragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        supportFragmentManager.beginTransaction().remove(lifecycleDispatcherReportFragment).commit();
                    } else {
                        supportFragmentManager.beginTransaction().remove(lifecycleDispatcherReportFragment).commit();
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, " removeReportTag :" + e);
        }

    }

    @Override
    public P createPresenter() {
        // Example: for a subclass declared as extends BaseActivity<OrderView, OrderPresenter>,
        // this instantiates OrderPresenter through its public no-arg constructor. If the direct
        // superclass is not parameterized, as in a deeper subclass, the cast throws and
        // CommonPresenter is created instead; if that also fails, presenter keeps its previous
        // value.
        try {
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Class<P> pClass = (Class<P>) type.getActualTypeArguments()[1];
            presenter = pClass.newInstance();
        } catch (Exception e) {
            Log.i(TAG, "createPresenter exception = " + e);
            try {
                presenter = (P) CommonPresenter.class.newInstance();
            } catch (Exception e2) {
                Log.i(TAG, "CommonPresenter exception = " + e2);
            }
        }
        return presenter;
    }

    /**
     * Fully qualified class name. It is used in the lifecycle logs and matched against the
     * floating-query list in onResume, so renaming or moving a subclass changes whether its
     * floating window appears.
     */
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("BasebizTag", "onStart # " + getActivityName());
    }

    @Override
    protected void onResume() {
        // If super.onResume throws, callUpActivity sets Activity's private mCalled flag, which the
        // framework checks after onResume to confirm the super call. The rest of this method then
        // still runs.
        try {
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "  onResume : " + e);
            callUpActivity();
        }
        // Records this instance as the top activity; onDestroy clears the record only if it still
        // points to this instance.
        ActivityLifecycleHandler.getInstance().setTopActivity(this);
        Log.i("BasebizTag", "onResume # " + getActivityName());
        // At most one floating window is shown. flag is true when this class name is in the
        // floating-query list. qrSwitchOn needs both the HANDOVER_SELFENTRY switch and the
        // float_qr_switch preference, which defaults to true. Query only shows FloatQueryHelper,
        // QR only shows FloatQrcodeHelper, both show FloatQueryQrHelper, and neither shows
        // nothing.
        List<String> floatQueryList = CommonInfoUtils.getFloatQueryList();
        boolean flag = floatQueryList != null && floatQueryList.contains(getActivityName());
        boolean qrSwitchOn = PositionControl.isSwitchEntry("HANDOVER_SELFENTRY", false) && PreferenceUtils.getBoolean("float_qr_switch", true);
        if (flag && !qrSwitchOn) {
            FloatQueryHelper.Companion.getInstance().showFloatWindow();
        } else if (qrSwitchOn && !flag) {
            FloatQrcodeHelper.Companion.getInstance().showFloatWindow();
        } else if (qrSwitchOn && flag) {
            FloatQueryQrHelper.Companion.getInstance().showFloatWindow();
        }
    }

    /**
     * Looks the field up by name on android.app.Activity. If the field is absent or cannot be
     * written, the error is only logged.
     */
    private void callUpActivity() {
        try {
            Class<Activity> activityClass = Activity.class;
            Field mCalledField = activityClass.getDeclaredField("mCalled");
            mCalledField.setAccessible(true);
            mCalledField.setBoolean(this, true);
        } catch (IllegalAccessException e) {
            Log.w(TAG, " callUpActivity : " + e);
        } catch (NoSuchFieldException noSuchFieldException) {
            Log.w(TAG, " NoSuchFieldException : " + noSuchFieldException);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BasebizTag", "onPause # " + getActivityName());
        // All three helpers are hidden whichever one onResume showed, so no floating window stays
        // up once the page leaves the foreground.
        FloatQrcodeHelper.Companion.getInstance().hideFloatWindow();
        FloatQueryHelper.Companion.getInstance().hideFloatWindow();
        FloatQueryQrHelper.Companion.getInstance().hideFloatWindow();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // Below API 29, writes a fresh empty Parcel into the bundle's mParcelledData through
            // ReflectUtils and clears the bundle, so super restores from an empty bundle. From 29
            // on the bundle passes through unchanged. A reflection failure is logged and the
            // bundle is still handed on.
            if (savedInstanceState != null && Build.VERSION.SDK_INT < 29) {
                ReflectUtils.writeField(savedInstanceState, "mParcelledData", Parcel.obtain());
                savedInstanceState.clear();
            }
        } catch (Exception e) {
            Log.e(TAG, " onRestoreInstanceState : " + getActivityName());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            // Any exception from the framework save is logged and swallowed. The fragment keys are
            // then removed in every case, matching the stripping in onCreate, so a recreated
            // activity never restores fragments.
            getLifecycle();
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            Log.e(TAG, " onSaveInstanceState : " + e);
        }
        if (outState != null) {
            outState.remove("android:fragments");
            outState.remove("android:support:fragments");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("BasebizTag", "onStop # " + getActivityName());
        // Scanning stops whenever the page stops. A subclass that wants scans again after a
        // restart has to call setScanEnable(true) again.
        setScanEnable(false);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }

        if (omcsAnimation != null) {
            omcsAnimation.stop();
            omcsAnimation = null;
        }
        // PkgMaterialUtils.clearCacheData runs whenever any subclass instance is destroyed.
        PkgMaterialUtils.clearCacheData();
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (ActivityLifecycleHandler.getInstance().getTopActivity() == this) {
            ActivityLifecycleHandler.getInstance().setTopActivity(null);
        }
        // Mirrors attachBaseContext, which registers the callbacks only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            unregisterActivityLifecycleCallbacks(this);
        }
        // Recycles the bitmaps registered through addBitmap after super.onDestroy has run.
        clearBitmap();
        Log.i("BasebizTag", "onDestroy # " + getActivityName());
    }

    /**
     * 设置为竖屏模式
     */
    private void setScreenPortrait() {
        // Called from onCreate for every subclass, so all pages are held in portrait; the request
        // is only issued when the current orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * true registers the receiver once, and repeated calls do nothing more; false unregisters it
     * only if it is registered. Any exception from either path finishes the activity and logs the
     * error.
     */
    protected void setScanEnable(boolean enable) {
        try {
            if (enable) {
                registerScannerReceiver();
            } else if (scannerReceiver != null) {
                unregisterReceiver(scannerReceiver);
                scannerReceiver = null;
            }
        } catch (Exception e) {
            finish();
            Log.i(TAG, "exception = " + e + " context = " + getActivityName());
        }
    }

    private void registerScannerReceiver() {
        if (null == scannerReceiver) {
            final IntentFilter filter = new IntentFilter();
            // The scanner-service action carries the code in the scannerdata extra; the debug
            // action below carries it in barStr.
            filter.addAction("com.android.server.scannerservice.broadcast");
            // for test
            filter.addAction("com.leafnet.action.barcode.debug");
            scannerReceiver = new ScannerReceiver();
            registerReceiver(scannerReceiver, filter);
        }
    }

    private class ScannerReceiver extends BroadcastReceiver {

        /**
         * Removes every run of whitespace, e.g. " 12 34\n" becomes "1234"; null input returns
         * null.
         */
        public String removeAllWhiteSpace(String str) {
            if (str == null) {
                return null;
            }
            final Pattern p = Pattern.compile("\\s+");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, because the receiver is registered without a handler. An
            // unknown action or a missing extra leaves bcStr empty, and a null or all-whitespace
            // code also ends empty, so onScanResult only receives non-empty codes. Exceptions are
            // logged, not rethrown.
            try {
                String bcStr = "";
                if ("com.android.server.scannerservice.broadcast".equals(intent.getAction())) {
                    if (intent.hasExtra("scannerdata")) {
                        bcStr = removeAllWhiteSpace(intent.getExtras().getString("scannerdata"));
                    }
                } else if ("com.leafnet.action.barcode.debug".equals(intent.getAction())) {
                    if (intent.hasExtra("barStr")) {
                        bcStr = removeAllWhiteSpace(intent.getExtras().getString("barStr"));
                    }
                }

                if (!TextUtils.isEmpty(bcStr)) {
                    onScanResult(bcStr);
                }
            } catch (Exception e) {
                Log.e("BasebizTag", "BaseActivity ScannerReceiver error:" + e);
            }
        }

    }

    /**
     * The default only logs. Subclasses override it to handle a code; it is called on the main
     * thread once per non-empty scan while the receiver is registered.
     */
    public void onScanResult(String barCode) {
        Log.i("BasebizTag", this.getClass().getSimpleName() + " baseActivity # scan result:" + barCode);
    }

    /**
     * Like most title setters, this dereferences a view bound in initView and throws if called
     * before onCreate has reached it; setBarBg is the one that checks for null.
     */
    protected void setTitleVisible(boolean isVisible) {
        if (isVisible) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    protected void setTitleInvisible() {
        titleLayout.setVisibility(View.INVISIBLE);
    }

    protected void setBarBg(int colorBg) {
        if (null != titleLayout) {
            titleLayout.setBackgroundColor(colorBg);
        }
    }

    /**
     * The top title ends in bold, and passing null as the second title hides the bottom line.
     */
    protected void setBarTitle(final String title) {
        tvTitleHandoverTop.setTypeface(null, Typeface.NORMAL);
        tvTitleHandoverTop.setTypeface(null, Typeface.BOLD);
        setHandoverTitle(title, null);
    }

    /**
     * Unlike the String overload, this leaves the top title's typeface as it is.
     */
    protected void setBarTitle(int strId) {
        String title = getString(strId);
        setHandoverTitle(title, null);
    }

    protected void setBarLeftTitle(final String title) {
        tvLeftTitle.setVisibility(View.VISIBLE);
        tvLeftTitle.setText(title);
    }

    /**
     * Inflates with attachToRoot set to true, so each call adds another child; two calls stack two
     * layouts in the frame.
     */
    protected void setRightActionLayout(int layoutId) {
        rightActionLayout.setVisibility(View.VISIBLE);
        LayoutInflater.from(this).inflate(layoutId, rightActionLayout, true);
    }

    protected View getRightActionLayout() {
        return rightActionLayout;
    }

    /**
     * Disabling also greys the tip text; enabling restores the Color_L colour.
     */
    protected void setRightDotNumCanClick(boolean canClick) {
        if (canClick) {
            titleRightDotNumLayout.setEnabled(true);
            tvRightDotNumTip.setTextColor(getResources().getColor(R.color.Color_L));
        } else {
            titleRightDotNumLayout.setEnabled(false);
            tvRightDotNumTip.setTextColor(getResources().getColor(R.color.text_color_gray_9));
        }
    }

    /**
     * Badge rules: 0 hides the count, 1 to 99 shows the number, 100 or more shows the more_than_99
     * string (e.g. 150), and negative values are shown as numbers. The listener replaces any
     * earlier one.
     */
    protected void setRightDotNumText(String text, int num, View.OnClickListener listener) {
        titleRightDotNumLayout.setVisibility(View.VISIBLE);
        tvRightDotNumTip.setText(text);
        if (num == 0) {
            tvRightDotNumTxt.setVisibility(View.GONE);
        } else {
            tvRightDotNumTxt.setVisibility(View.VISIBLE);
            if (num < 100) {
                tvRightDotNumTxt.setText(String.valueOf(num));
            } else {
                tvRightDotNumTxt.setText(getString(R.string.more_than_99));
            }
        }
        titleRightDotNumLayout.setOnClickListener(listener);
    }

    protected void setRightDotNumVisibility(int visible) {
        titleRightDotNumLayout.setVisibility(visible);
    }

    /**
     * The bottom line is shown only when title2 is non-empty according to StringUtil.isTextEmpty,
     * and its weight is always reset to normal.
     */
    protected void setHandoverTitle(final String title1, final String title2) {
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverTop.setText(title1);
        tvTitleHandoverBottom.setText(title2);
        tvTitleHandoverBottom.setTypeface(null, Typeface.NORMAL);
        if (StringUtil.isTextEmpty(title2)) {
            tvTitleHandoverBottom.setVisibility(View.GONE);
        } else {
            tvTitleHandoverBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the two-argument overload, but also sets the bottom colour, which stays in effect
     * for later title calls.
     */
    protected void setHandoverTitle(final String title1, final String title2, int titleColor) {
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverTop.setText(title1);
        tvTitleHandoverBottom.setText(title2);
        tvTitleHandoverBottom.setTextColor(titleColor);
        tvTitleHandoverBottom.setTypeface(null, Typeface.NORMAL);
        if (StringUtil.isTextEmpty(title2)) {
            tvTitleHandoverBottom.setVisibility(View.GONE);
        } else {
            tvTitleHandoverBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours the bar and the back area, and switches the right text and both handover title lines
     * to white so they stay readable on the new background.
     */
    protected void setHandoverTitleBackground(int color) {
        titleLayout.setBackgroundColor(color);
        leftIconLayout.setBackgroundColor(color);
        tvRight.setTextColor(UiUtils.getColor(R.color.white));
        tvTitleHandoverTop.setTextColor(UiUtils.getColor(R.color.white));
        tvTitleHandoverBottom.setTextColor(UiUtils.getColor(R.color.white));
    }

    protected void setHandoverBottomVisibility(boolean isVisible) {
        if (isVisible) {
            tvTitleHandoverBottom.setVisibility(View.VISIBLE);
        } else {
            tvTitleHandoverBottom.setVisibility(View.GONE);
        }
    }

    protected void setHandoverTopTitle(String str) {
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverTop.setText(str);
    }

    protected void setHandoverBottomTitle(String str) {
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverBottom.setText(str);
        tvTitleHandoverBottom.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Shows the sort-style title with its drop-down arrow; the bottom text is reset to normal
     * weight.
     */
    protected void setBarNewTitle(String title1, String title2) {
        llTitleSort.setVisibility(View.VISIBLE);
        tvTitleSortTop.setText(title1);
        tvTitleSortBottom.setText(title2);
        tvTitleSortBottom.setTypeface(null, Typeface.NORMAL);
        ivTitleArrowDown.setVisibility(View.VISIBLE);
    }

    public void hideBarNewTitleDropdown() {
        ivTitleArrowDown.setVisibility(View.GONE);
    }

    /**
     * This method only ever hides the bottom line when bottom is empty; it never shows it again,
     * so the line stays GONE on later calls until something else makes it visible.
     */
    protected void setBarTitleBottomClick(String top, String bottom, int bottomColor, View.OnClickListener listener) {
        llTitleCalculationLayout.setVisibility(View.VISIBLE);
        tvTitleCalculationTop.setText(top);
        tvTitleCalculationBottom.setText(bottom);
        tvTitleCalculationBottom.setTypeface(null, Typeface.NORMAL);
        tvTitleCalculationBottom.setTextColor(bottomColor);
        llTitleCalculationLayout.setOnClickListener(listener);
        if (StringUtil.isTextEmpty(bottom)) {
            tvTitleCalculationBottom.setVisibility(View.GONE);

        }
    }

    protected void setBarTitleDateBottom(String str) {
        tvTitleCalculationBottom.setText(str);
    }

    protected void noRightArrow(String title1, String title2) {
        ivTitleArrowDown.setVisibility(View.GONE);
        setBarNewTitle(title1, title2);
    }

    protected void setBarTitleTop(String title1) {
        llTitleSort.setVisibility(View.VISIBLE);
        tvTitleSortTop.setText(title1);
    }

    protected void showNewTitleBar(int visibility) {
        llTitleSort.setVisibility(visibility);
    }

    /**
     * Returns null unless the sort title is visible; otherwise returns the trimmed bottom text.
     */
    public String getBarTitleBottom() {
        String title2 = null;
        if (llTitleSort.getVisibility() == View.VISIBLE) {
            title2 = tvTitleSortBottom.getText().toString().trim();
        }
        return title2;
    }

    protected void setBarTitleBottom(String title2) {
        llTitleSort.setVisibility(View.VISIBLE);
        tvTitleSortBottom.setText(title2);
        tvTitleSortBottom.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * The listener is attached only if the sort title is already visible when this is called, so
     * call it after setBarNewTitle or setBarTitleTop.
     */
    protected void setNewTitleOnClickListener(View.OnClickListener onClickListener) {
        if (llTitleSort.getVisibility() == View.VISIBLE) {
            llTitleSort.setOnClickListener(onClickListener);
        }
    }

    /**
     * isText true shows the text and hides the icon; false does the reverse. The text is set in
     * both cases.
     */
    protected void setBackText(String str, boolean isText) {
        backIcon.setVisibility(isText ? View.GONE : View.VISIBLE);
        backText.setVisibility(isText ? View.VISIBLE : View.GONE);
        backText.setText(str);
    }

    protected void setBackIcon(final Drawable drawable) {
        backIcon.setImageDrawable(drawable);
    }

    /**
     * Replaces the default onBack handler installed by initView on whichever back area is visible,
     * checking the left icon layout first. If neither area is visible, the listener is dropped.
     */
    protected void setBackListener(final View.OnClickListener listener) {
        if (leftIconLayout.getVisibility() == View.VISIBLE) {
            leftIconLayout.setOnClickListener(listener);
        } else if (llDetail.getVisibility() == View.VISIBLE) {
            llDetail.setOnClickListener(listener);
        }
    }

    /**
     * Default back action. It does nothing while isRequesting is true. If the soft keyboard is
     * showing, the first press only hides it; otherwise it calls the superclass finish directly.
     */
    protected void setBackListener() {
        if (isRequesting()) {
            return;
        }
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        } else {
            super.finish();
        }
    }

    protected void setBackIcon(final Drawable drawable, final View.OnClickListener listener) {
        backIcon.setImageDrawable(drawable);
        leftIconLayout.setOnClickListener(listener);
    }

    protected void setBackIconRes(final int res) {
        backIcon.setImageResource(res);
    }

    protected void setBackIconRes(final int res, final View.OnClickListener listener) {
        backIcon.setImageResource(res);
        leftIconLayout.setOnClickListener(listener);
    }

    /**
     * Shows the icon and puts the listener on the whole right layout. tvRight is not hidden, so
     * text set earlier stays visible.
     */
    protected void setRightIcon(final Drawable drawable, final View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(drawable);
        titleRightLayout.setOnClickListener(listener);
    }

    protected void setRightIcon(final int res, final View.OnClickListener listener) {
        setRightIcon(getResources().getDrawable(res), listener);
    }

    protected ImageView getRightIcon() {
        return ivRight;
    }

    /**
     * Passes a null listener, which removes any click handler from the right layout.
     */
    protected void setRightIcon(final int res) {
        setRightIcon(getResources().getDrawable(res), null);
    }

    protected void setRightIconPadding(final int left, final int top, final int right, final int bottom) {
        titleRightLayout.setPadding(left, top, right, bottom);
    }

    /**
     * The text overloads hide ivRight so only the text shows in the right slot.
     */
    protected void setRightText(final String str, final View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(str);
        titleRightLayout.setOnClickListener(listener);
    }


    protected void setRightText(int color, String str, int backgroundRes, final int res, final View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(str);
        tvRight.setTextColor(color);
        tvRight.setCompoundDrawables(getResources().getDrawable(res), null, null, null);
        tvRight.setBackgroundResource(backgroundRes);
        titleRightLayout.setOnClickListener(listener);
    }

    /**
     * Enabled means dark bold text and a clickable layout; disabled means grey normal text and an
     * unclickable layout.
     */
    protected void setRightCanClick(boolean flag) {
        if (flag) {
            titleRightLayout.setEnabled(true);
            tvRight.setTextColor(getResources().getColor(R.color.color333333));
            tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleRightLayout.setEnabled(false);
            tvRight.setTextColor(getResources().getColor(R.color.text_color_gray_9));
            tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    protected void setRightText(final String str) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(str);
    }

    /**
     * Unlike the other overloads, the listener goes on tvRight itself, so any listener set earlier
     * on titleRightLayout stays in place. The styling of the range from startIndex with length
     * subLength is done by TextViewUtils.modifyTextColor.
     */
    protected void setRightText(String text, int startIndex, int subLength, int size, final View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(TextViewUtils.modifyTextColor(text, startIndex, subLength, size));
        tvRight.setOnClickListener(listener);
    }

    protected void setRightTextWithSizeColor(String text, int startIndex, int subLength, int size, int color, final View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(TextViewUtils.modifyTextSizeColor(text, startIndex, subLength, size, color));
        tvRight.setOnClickListener(listener);
    }

    protected void setRightText(final String str, final int color, final View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(str);
        tvRight.setTextColor(color);
        titleRightLayout.setOnClickListener(listener);
    }

    protected void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    protected void setRightTextSize(float size) {
        tvRight.setTextSize(size);
    }

    /**
     * Shows the dot-slot text and hides the dot image; the listener goes on the dot layout.
     */
    protected void setRightDotText(final String text, final int color, final View.OnClickListener listener) {
        titleRightDotLayout.setVisibility(View.VISIBLE);
        tvRightDot.setVisibility(View.VISIBLE);
        ivDot.setVisibility(View.GONE);
        tvRightDot.setText(text);
        tvRightDot.setTextColor(color);
        titleRightDotLayout.setOnClickListener(listener);
    }

    /**
     * Does nothing if the dot view was not found in the layout.
     */
    protected void setRightDotShow(final boolean isShow) {
        if (ivDot == null){return;}
        if (isShow) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    /**
     * GONE also hides the custom right action layout; other values leave that layout as it is.
     */
    protected void setRightVisibility(final int visibility) {
        titleRightLayout.setVisibility(visibility);
        if (visibility == View.GONE) {
            rightActionLayout.setVisibility(View.GONE);
        }
    }

    protected void setRightDotVisibility(final int visibility) {
        titleRightDotLayout.setVisibility(visibility);
    }

    protected void setLeftVisibility(final int visibility) {
        leftIconLayout.setVisibility(visibility);
    }

    private void initView() {
        // HeaderSupplementUtils.clearData runs on every page creation, before any view is bound.
        HeaderSupplementUtils.clearData();
        titleLayout = (FrameLayout) findViewById(R.id.titleLayout);
        rightActionLayout = (FrameLayout) findViewById(R.id.title_bar_right_action_layout);
        titleRightDotNumLayout = (FrameLayout) findViewById(R.id.title_bar_right_dot_num_layout);
        tvRightDotNumTip = (TextView) findViewById(R.id.tv_right_tip);
        tvRightDotNumTxt = (TextView) findViewById(R.id.tv_dot_num);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        leftIconLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
        backIcon = (ImageView) findViewById(R.id.bar_icon_back);
        backText = (TextView) findViewById(R.id.tvCancel);
        llDetail = (LinearLayout) findViewById(R.id.llDetail);
        ivBarBack = (ImageView) findViewById(R.id.ivBarBack);
        titleTV = (TextView) findViewById(R.id.bar_title);
        titleRightLayout = (LinearLayout) findViewById(R.id.title_bar_right_layout);
        titleRightDotLayout = (RelativeLayout) findViewById(R.id.title_bar_right_dot_layout);
        titleLoadingLayout = (LinearLayout) findViewById(R.id.title_loading_layout);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRightDot = (TextView) findViewById(R.id.tvRightDot);
        ivDot = (ImageView) findViewById(R.id.ivDot);
        ivDotTwo = (ImageView) findViewById(R.id.iv_dot_two);
        ivRight = (ImageView) findViewById(R.id.ivRight);

        tvTitleHandoverTop = (TextView) findViewById(R.id.tvTitleHandoverTop);
        tvTitleHandoverBottom = (TextView) findViewById(R.id.tvTitleHandoverBottom);
        rlTitleHandover = (RelativeLayout) findViewById(R.id.rlTitleHandover);
        llTitleSort = (LinearLayout) findViewById(R.id.llTitleSort);
        tvTitleSortTop = (TextView) findViewById(R.id.tvTitleSortTop);
        ivTitleArrowDown = (ImageView) findViewById(R.id.iv_title_arrow_down);
        tvTitleSortBottom = (TextView) findViewById(R.id.tvTitleSortBottom);
        llTitleCalculationLayout = (LinearLayout) findViewById(R.id.ll_title_calculation);
        tvTitleCalculationTop = (TextView) findViewById(R.id.tv_title_calculation_top);
        tvTitleCalculationBottom = (TextView) findViewById(R.id.tv_title_calculation_bottom);
        titleLoadingIcon = (ImageView) findViewById(R.id.title_loading_image);
        titleLoadingImageMulText = (ImageView) findViewById(R.id.title_loading_image_mul_text);

        titleLoadingTvTop = (TextView) findViewById(R.id.title_loading_text_top);
        titleLoadingTvBottom = (TextView) findViewById(R.id.title_loading_text_bottom);
        rlTitleBuildBag = (RelativeLayout) findViewById(R.id.rlTitleBuildBag);
        tvTitleBuildBagLeft = (TextView) findViewById(R.id.tvTitleBuildBagLeft);
        tvTitleBuildBagRight = (TextView) findViewById(R.id.tvTitleBuildBagRight);
        tvLeftTitle = (TextView) findViewById(R.id.bar_left_title);
        // Builds the loading animation once; configAnimation returns early if the field is already
        // set.
        configAnimation(animation, titleLoadingIcon);
        // Inflated without a parent, so the root's layout params from XML are dropped; the
        // MATCH_PARENT params below decide its size inside contentLayout.
        mContentView = inflater.inflate(onGetContentView(), null);
        contentLayout.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both back areas go through onBack. A subclass returns false there to consume the tap
        // itself; true runs setBackListener.
        leftIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBack()) {
                    setBackListener();
                }
            }
        });
        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBack()) {
                    setBackListener();
                }
            }
        });
        // Title texts start in normal weight; later setters such as setBarTitle and
        // setRightCanClick may make them bold.
        tvRightDotNumTip.setTypeface(null, Typeface.NORMAL);
        tvRight.setTypeface(null, Typeface.NORMAL);
        // Posted 30 ms later, after the body is attached. It resets every TextView in the subclass
        // body to normal weight, including bold set in XML or in code before it runs.
        contentLayout.postDelayed(() -> configType(contentLayout), 30);
    }

    /**
     * Depth-first walk over the whole subtree. Nested ViewGroups are recursed into, and TextView
     * subclasses such as Button are reset as well.
     */
    private void configType(ViewGroup viewGroup) {
        for (int j = 0; j < viewGroup.getChildCount(); j++) {
            if (viewGroup.getChildAt(j) instanceof TextView) {
                ((TextView) viewGroup.getChildAt(j)).setTypeface(null, Typeface.NORMAL);
            } else if (viewGroup.getChildAt(j) instanceof ViewGroup) {
                configType((ViewGroup) viewGroup.getChildAt(j));
            }
        }
    }

    /**
     * Returns at once when given a non-null animation, so the drawable is built only once. The
     * result is stored in the field, not only in the parameter.
     */
    private void configAnimation(AnimationDrawable animation, ImageView imageView) {
        if (animation != null) {
            return;
        }
        imageView.setBackgroundResource(R.drawable.anim_loading);
        imageView.setColorFilter(Color.BLACK);
        animation = (AnimationDrawable) imageView.getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animation.setTint(Color.BLACK);
        }
        // Loops until stopped; the frames come from anim_loading and are tinted black.
        animation.setOneShot(false);
        this.animation = animation;
    }

    private void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Returning false stops the default back handling on the title-bar back areas.
     */
    protected boolean onBack() {
        return true;
    }

    /**
     * 0 selects the default theme in onCreate; any other value is passed to setTheme.
     */
    public int getChildTheme() {
        return 0;
    }

    public void setBackKeyEnable(boolean enable) {
        isBackKeyEnable = enable;
    }

    /**
     * When enabled, runs the framework back handling and then setBackListener. When disabled, the
     * key is swallowed entirely.
     */
    @Override
    public void onBackPressed() {
        if (isBackKeyEnable) {
            super.onBackPressed();
            setBackListener();
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed. The dialog is created on the calling
     * thread and shown on the UI thread; if it is already showing, only the message changes and
     * cancelable is ignored.
     */
    public void showLoadingDialog(final String msg, boolean cancelable) {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show(msg, cancelable);
                        } else {
                            loadingDialog.setMessage(msg);
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, " showLoadingDialog " + e);
            }
        }
    }

    protected void setRightDotTwoShow(final boolean isShow) {
        if (ivDotTwo == null){return;}
        if (isShow) {
            ivDotTwo.setVisibility(View.VISIBLE);
        } else {
            ivDotTwo.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, false);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(this.getString(R.string.loading_comm_dlg_str), cancelable);
    }

    public void showLoadingDialog() {
        showLoadingDialog(this.getString(R.string.loading_comm_dlg_str), false);
    }

    /**
     * The dismiss is posted to the UI thread, and nothing happens if no dialog was ever created.
     */
    public void hideLoadingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, " hideLoadingDialog " + e);
            }
        }
    }

    /**
     * Has no finishing check; it does nothing if the dialog was never created.
     */
    public void setLoadingMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.setMessage(message);
                }
            }
        });
    }

    /**
     * Already granted calls permissionGranted at once. Otherwise, if a rationale should be shown,
     * or the preference keyed by the permission name shows it was never requested, the flag is
     * stored and the permission is requested with code 666666. Otherwise, which after an earlier
     * request means the system dialog is no longer shown, the app-details settings screen opens
     * with code 888888. The listener lives in one shared field, so a later call replaces it.
     */
    public void permissionRequests(final Activity activity, final String permission, OnPermissionListener listener) {
        mPermissionListener = listener;
        boolean isPermission = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!isPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) || !PreferenceUtils.getBoolean(permission)) {
                //申请权限
                PreferenceUtils.putBoolean(permission, true);
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 666666);
            } else {
                // 跳转到应用详情设置页
                Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                appIntent.setData(uri);
                startActivityForResult(appIntent, 888888);
            }
        } else {
            if (mPermissionListener != null) {
                mPermissionListener.permissionGranted();
            }
        }

    }

    /**
     * Stops at the first permission not granted and calls permissionDenied. permissionGranted
     * fires when the loop reaches an element equal to the last one, so with ("A","B","A") all
     * granted it fires twice. An empty list triggers no callback, and listener must be non-null
     * once any permission is checked.
     */
    public void permissionCheck(final Activity activity, OnPermissionListener listener, String... permissions) {
        mPermissionListener = listener;
        for (String permission : permissions) {
            boolean isPermission = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (!isPermission) {
                mPermissionListener.permissionDenied();
                break;
            }
            if (permission.equals(permissions[permissions.length - 1])) {
                mPermissionListener.permissionGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result of request 666666 is checked. A denial falls through to super, and
        // the listener is not told.
        if (requestCode == 666666 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mPermissionListener != null) {
                mPermissionListener.permissionGranted();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings round trip always ends in checkPermission, whatever resultCode is, so the
        // listener has to re-check the actual grant state itself.
        if (requestCode == 888888) {
            if (mPermissionListener != null) {
                mPermissionListener.checkPermission();
            }
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before every finish, including finishes called by subclasses.
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        super.finish();
    }


    protected void startActivity(Class<?> tClass) {
        startActivity(new Intent(this, tClass));
    }

    /**
     * Failures such as no matching activity are logged and swallowed, so callers cannot tell that
     * the start did not happen.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.w(TAG, "start activity fail: " + intent + ", " + e);
        }
    }

    public void changeActivityForResult(Class<?> tClass, int requestCode) {
        changeActivityForResult(new Intent(this, tClass), requestCode);
    }

    /**
     * Not wrapped in a try block, so exceptions from startActivityForResult reach the caller.
     */
    public void changeActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hides the loading dialog, then shows a toast of the form code, a space, then msg.
     */
    @Override
    public void showErrorMsg(String code, String msg) {
        hideLoadingDialog();
        ToastUtil.showToast(mContext, code + " " + msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is taken over only on devices that DeviceUtil.isModelHHT5 matches: it is
        // consumed and toggles the keyboard. On other devices it gets the default handling.
        if (keyCode == HHT5F3_KEYSPECIAL) {
            if (DeviceUtil.isModelHHT5()) {
                onKeyUpF3();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Key code compared in onKeyDown.
     */
    private static final int HHT5F3_KEYSPECIAL = 0x85;

    /**
     * 键盘上F3按键的点击事件
     */
    private void onKeyUpF3() {
        KeyboardHelper.showOrHiddenKeyboard();
    }

    /**
     * Shares loadingDialog with showLoadingDialog. If a dialog is already showing, only its
     * message is updated and its cancelable state is left as it was.
     */
    public void showDialogNoCancel(final String msg) {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.showCannotCancel(msg);
                        } else {
                            loadingDialog.setMessage(msg);
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, " showLoadingDialog " + e);
            }
        }
    }

    /**
     * Read by setBackListener; while it is true, back requests from the title bar and from an
     * enabled back key are ignored.
     */
    public boolean isRequesting() {
        return isRequesting;
    }

    public void setRequesting(boolean requesting) {
        this.isRequesting = requesting;
    }

    public void showLoadingTitle() {
        showLoadingTitleText(getString(R.string.now_loading), null);
    }

    /**
     * A blank or null text falls back to the now_loading string.
     */
    public void showLoadingTitle(String text) {
        if (StringUtil.isNotBlank(text)) {
            showLoadingTitleText(text, null);
        } else {
            showLoadingTitleText(getString(R.string.now_loading), null);
        }
    }

    public void showLoadingTitle(String text, String subText) {
        if (StringUtil.isNotBlank(text)) {
            showLoadingTitleText(text, subText);
        } else {
            showLoadingTitleText(getString(R.string.now_loading), subText);
        }
    }

    /**
     * The handover title turns INVISIBLE, keeping its space, while the loading layout shows; the
     * second line appears only for non-blank subText. On the normal path the animation is stopped
     * if running and then started. If the field was null on entry, checkAnimationNotNull rebuilds
     * it and this call returns without starting it.
     */
    private void showLoadingTitleText(String text, String subText) {
        rlTitleHandover.setVisibility(View.INVISIBLE);
        titleLoadingLayout.setVisibility(View.VISIBLE);
        titleLoadingIcon.setVisibility(View.VISIBLE);
        titleLoadingTvTop.setVisibility(View.VISIBLE);
        titleLoadingTvTop.setText(text);
        if (StringUtil.isNotBlank(subText)) {
            titleLoadingTvBottom.setVisibility(View.VISIBLE);
            titleLoadingTvBottom.setText(subText);
        } else {
            titleLoadingTvBottom.setVisibility(View.GONE);
        }
        if (checkAnimationNotNull(animation, titleLoadingIcon)) {
            return;
        }
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (animation != null) {
            animation.start();
        }

    }

    /**
     * Returns whether the value passed in was null, not whether the field is null afterwards; when
     * it was null and the icon exists, the field is rebuilt as a side effect.
     */
    public boolean checkAnimationNotNull(AnimationDrawable animation, ImageView titleLoadingIcon) {
        if (animation == null && titleLoadingIcon != null) {
            configAnimation(animation, titleLoadingIcon);
        }
        return animation == null;
    }

    /**
     * Brings the handover title back and stops the loading animation; the animation object is kept
     * for reuse.
     */
    public void cancelLoadingTitle() {
        rlTitleHandover.setVisibility(View.VISIBLE);
        titleLoadingLayout.setVisibility(View.INVISIBLE);
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * Runs on the UI thread. It reuses the current handover bottom text and colour as the loading
     * subtitle, e.g. with B12 under the title, the loading text appears above B12 in the same
     * colour. Empty text falls back to now_loading.
     */
    public void showHandoverLoadingTitle(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String handoverText = StringUtil.isTextEmpty(text) ? getString(R.string.now_loading) : text;
                String pdaNum = tvTitleHandoverBottom.getText().toString();
                titleLoadingTvBottom.setTextColor(tvTitleHandoverBottom.getCurrentTextColor());
                showLoadingTitle(handoverText, pdaNum);
                rlTitleHandover.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Builds omcsAnimation on first use and starts it if it is not running. Unlike
     * showLoadingTitle, the handover title stays visible alongside the image.
     */
    public void showOMCSLoadingTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (omcsAnimation == null) {
                    titleLoadingImageMulText.setBackgroundResource(R.drawable.anim_loading);
                    titleLoadingImageMulText.setColorFilter(Color.BLACK);
                    omcsAnimation = (AnimationDrawable) titleLoadingImageMulText.getBackground();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        omcsAnimation.setTint(Color.BLACK);
                    }
                    omcsAnimation.setOneShot(false);
                }
                if (!omcsAnimation.isRunning()) {
                    omcsAnimation.start();
                }
                titleLoadingImageMulText.setVisibility(View.VISIBLE);
                rlTitleHandover.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the image and stops the animation on the UI thread; the animation is kept for the next
     * show.
     */
    public void cancelOMCSLoadingTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleLoadingImageMulText.setVisibility(View.GONE);
                rlTitleHandover.setVisibility(View.VISIBLE);
                if (omcsAnimation != null && omcsAnimation.isRunning()) {
                    omcsAnimation.stop();
                }
            }
        });
    }

    /**
     * UI-thread version of cancelLoadingTitle.
     */
    public void cancelHandoverLoadingTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlTitleHandover.setVisibility(View.VISIBLE);
                titleLoadingLayout.setVisibility(View.INVISIBLE);
                if (animation != null && animation.isRunning()) {
                    animation.stop();
                }
            }
        });
    }

    /**
     * Marks the left tab as selected with black bold text and the light underline background; the
     * right tab becomes grey normal text with no background.
     */
    public void updateBuildBagLeftTitle() {
        tvTitleBuildBagLeft.setTextColor(getResources().getColor(R.color.color000000));
        tvTitleBuildBagLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitleBuildBagLeft.setBackground(UiUtils.getDrawable(R.drawable.bg_bottom_light_white));

        tvTitleBuildBagRight.setTextColor(getResources().getColor(R.color.color999999));
        tvTitleBuildBagRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleBuildBagRight.setBackground(null);
    }

    public void updateBuildBagRightTitle() {
        tvTitleBuildBagRight.setTextColor(getResources().getColor(R.color.color000000));
        tvTitleBuildBagRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitleBuildBagRight.setBackground(UiUtils.getDrawable(R.drawable.bg_bottom_light_white));

        tvTitleBuildBagLeft.setTextColor(getResources().getColor(R.color.color999999));
        tvTitleBuildBagLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleBuildBagLeft.setBackground(null);
    }

    public void setBuildBagLeftTitleClick(View.OnClickListener onClickListener) {
        tvTitleBuildBagLeft.setOnClickListener(onClickListener);
    }

    public void setBuildBagRightTitleClick(View.OnClickListener onClickListener) {
        tvTitleBuildBagRight.setOnClickListener(onClickListener);
    }

    /**
     * Both tabs are hidden first, and each is shown again only if its text is non-empty.
     * currentType 100 selects the left tab; any other value selects the right one.
     */
    public void setBuildBagTitle(String leftText, String rightText, int currentType) {
        rlTitleBuildBag.setVisibility(View.VISIBLE);

        tvTitleBuildBagLeft.setVisibility(View.GONE);
        tvTitleBuildBagRight.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(leftText)) {
            tvTitleBuildBagLeft.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvTitleBuildBagRight.setVisibility(View.VISIBLE);
        }

        tvTitleBuildBagLeft.setText(leftText);
        tvTitleBuildBagRight.setText(rightText);

        if (currentType == 100) {
            updateBuildBagLeftTitle();
        } else {
            updateBuildBagRightTitle();
        }
    }

    /**
     * Click debouncer. A click is forwarded only if more than MIN_CLICK_DELAY_TIME ms have passed
     * since the last forwarded click; e.g. accepted at 1000, a click at 1080 is rejected with the
     * fast_click toast, and one at 1101 is accepted.
     */
    private class HookedOnClickListener implements View.OnClickListener {
        private View.OnClickListener origin;
        /**
         * Starts at 0, so the first click always passes; rejected clicks do not update it, so
         * timing always counts from the last accepted click.
         */
        private long lastClickTime;
        private int MIN_CLICK_DELAY_TIME = 100;

        private HookedOnClickListener(View.OnClickListener origin) {
            this.origin = origin;
        }

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                // With a null origin, the click still updates lastClickTime but nothing is
                // forwarded.
                if (origin != null)
                    origin.onClick(v);
            } else {
                ToastUtil.showToast(R.string.fast_click);
            }
        }
    }

}
