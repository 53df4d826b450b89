/*
 * Provides an abstract base activity that wraps each screen in a shared title bar and content
 * container, and adds a loading dialog, a title-bar loading animation, barcode scanner broadcasts,
 * runtime permission handling and lifecycle logging. onCreate fixes portrait orientation, applies
 * the theme, inflates the base layout, then initView inflates the subclass layout from
 * onGetContentView into the content container before onPrepareView and onRequestData run, in that
 * order. Subclasses then shape the title bar through the protected setters, all of which assume
 * initView has already looked up their views. Scanning is switched on with setScanEnable(true),
 * switched off again in onStop, and each non-empty code reaches onScanResult. One
 * mPermissionListener is shared by the permission request, its result callback and the return from
 * the settings screen.
 */
package com.sf.leafnet.mvvmbase.view.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.KeyboardHelper;
import com.sf.basebiz.utils.OnPermissionListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LoadingDialog;
import com.sf.leafnet.mvvmbase.R;
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MvvmBaseActivity<T extends BaseViewModel> extends PluginAppCompatXActivity {

    /**
     * The exact tag string removeReportTag uses to find the headless fragment in the platform
     * FragmentManager; a different string would find nothing and leave the fragment in place.
     */
    private static final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    protected static String TAG = "BaseActivity";

    protected Context mContext;
    protected LoadingDialog loadingDialog;
    /**
     * Defaults to false, so the hardware back key is ignored by onBackPressed until a subclass
     * calls setBackKeyEnable(true).
     */
    private boolean isBackKeyEnable = false;  //是否响应后退键
    // 权限
    protected OnPermissionListener mPermissionListener;

    /**
     * Volatile so that a value set from a worker thread is seen by the UI thread; while true, the
     * title-bar back action in setBackListener() does nothing.
     */
    protected volatile boolean isRequesting = false; //请求dialog是否正在显示

    private FrameLayout titleLayout;
    private LinearLayout contentLayout;
    protected View mContentView;
    protected LayoutInflater inflater;
    private LinearLayout leftIconLayout;
    private ImageView backIcon;
    private LinearLayout titleRightLayout;
    private RelativeLayout titleRightDotLayout;

    private TextView backText;
    private TextView titleTV;
    private TextView tvRight;
    private TextView tvRightDot;
    protected ImageView ivRight;
    private ImageView ivDot;
    private ImageView ivBarBack;
    private TextView tvTitleHandoverTop; //顶部标题
    private TextView tvTitleHandoverBottom;//底部标题
    private View rlTitleHandover;

    private LinearLayout llTitleSort;
    private TextView tvTitleSortTop; //顶部标题
    private TextView tvTitleSortBottom;//底部标题

    private LinearLayout llTitleCalculationLayout; //计件线路标题
    private TextView tvTitleCalculationTop;
    private TextView tvTitleCalculationBottom;

    private LinearLayout llDetail;  //左上角点击


    //下面的是 %加载Title的布局
    private LinearLayout titleLoadingLayout;
    private ImageView titleLoadingIcon;
    private AnimationDrawable animation;
    private TextView titleLoadingTvTop;
    private TextView titleLoadingTvBottom;


    // 第一阶段、第二阶段title
    private RelativeLayout rlTitleBuildBag;
    private TextView tvTitleBuildBagLeft;
    private TextView tvTitleBuildBagRight;

    //扫描
    private ScannerReceiver scannerReceiver;

    /**
     * Not assigned in this class; subclasses set it, and onDestroy calls clearObservers on it only
     * when it is non-null.
     */
    protected T viewModel;

    /**
     * Stays in its layout default state until setRightActionLayout makes it visible and inflates
     * content into it.
     */
    private FrameLayout rightActionLayout;  // titleLayout 右侧部分（对application 暴露）

    /**
     * Returns the layout resource that initView inflates into contentLayout; it is called during
     * onCreate, before onPrepareView.
     */
    protected abstract int onGetContentView();

    /**
     * Runs after the base layout and the subclass layout are both in place, so views from
     * mContentView can be looked up here.
     */
    protected abstract void onPrepareView();

    /**
     * Called last in onCreate, after onPrepareView, so the views prepared there are ready to show
     * the requested data.
     */
    protected abstract void onRequestData();

    /**
     * Zero means "no override": onCreate then applies R.style.MainAppThemeNormal; any non-zero
     * value is passed to setTheme as a style resource.
     */
    public int getChildTheme() {
        return 0;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Paired with removeActivity in onDestroy, so the activity stays registered with
        // ActivityManager from context attachment until destruction.
        super.attachBaseContext(newBase);
        ActivityManager.getInstance().addActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不恢复已保存的Fragment
        if (savedInstanceState != null) {
            // Removing this key before super.onCreate stops the fragment manager from recreating
            // saved fragments, so the activity starts with no restored fragments.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        Log.i("BasebizTag", "onCreate # " + getActivityName());
        // Runs before setTheme and setContentView, so the orientation request is made before any
        // layout is inflated.
        setScreenPortrait();
        if (getChildTheme() != 0) {
            // setTheme must come before setContentView for the theme to apply to the inflated base
            // layout and content views.
            setTheme(getChildTheme());
        } else {
            setTheme(R.style.MainAppThemeNormal);
        }
        // The base layout holds the title bar and contentLayout; initView relies on it being set,
        // because each findViewById there targets its ids.
        setContentView(R.layout.base_activity_layout);
        hideActionBar();
        // inflater has to exist before initView, which uses it to inflate the subclass layout.
        inflater = LayoutInflater.from(mContext);
        initView();
        onPrepareView();
        onRequestData();
        //移除LifecycleDispatcher注入的ReportFragment
        removeReportTag(this);
    }

    /**
     * Looks up the lifecycle report fragment by tag and removes it from the platform
     * FragmentManager. Any Throwable is caught and logged, so a failure here never stops onCreate
     * from finishing.
     */
    private static void removeReportTag(Activity activity) {
        try {
            Log.i(TAG, "removeReportTag");
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG);
                Log.i(TAG, "removeReportTag--fragment=" + fragment);
                if (fragment != null) {
                    Log.i(TAG, "removeReportTag--fragment.classLoader=" + fragment.getClass().getClassLoader());
                    // commitNow exists on the platform fragment transaction only from API 24;
                    // older versions fall back to an asynchronous commit, so the removal happens
                    // later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fragmentManager.beginTransaction().remove(fragment).commitNow();
                    } else {
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }
                }
            }
        } catch (Throwable e) {
            // Catches Throwable rather than Exception, so errors raised from the fragment lookup
            // or removal are logged as well.
            Log.e(TAG, " removeReportTag :" + e);
        }
    }


    private void proxyAllForView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                proxyAllForView(childView);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                hookOnClickListener(view);
            }
        }
    }

    private void proxyAllForActivity(Activity activity) {
        try {
            Class aClass = Class.forName(activity.getClass().getName());
            Field[] fields = aClass.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(activity);
                if (object instanceof View) {
                    hookOnClickListener((View) object);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private class HookedOnClickListener implements View.OnClickListener {
        private int MIN_CLICK_DELAY_TIME = 100;
        private long lastClickTime;
        private View.OnClickListener origin;

        private HookedOnClickListener(View.OnClickListener origin) {
            this.origin = origin;
        }

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                Log.e("OnClickListenerProxy", "OnClickListenerProxy");
                if (origin != null) {
                    origin.onClick(v);
                }
            } else {
                ToastUtil.showToast(R.string.fast_click);
            }
        }
    }

    private void hookOnClickListener(View view) {
        try {
            //反射这个方法会调用View.ListenerInfo这个类的构造方法，会创建实例，
            //所以不用担心拿不到实例，这个方法还有一个作用，如果设置过事件，会给ListenerInfo
            //的成员赋值，没有的话也会实例化，不会对后续设置事件处理造成影响
            Method mGetListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            mGetListenerInfo.setAccessible(true);
            Object listenerInfo = mGetListenerInfo.invoke(view);
            //得到ListenerInfo对象后，拿到成员变量mOnClickListener，因为我们这里处理的是点击事件
            Class aClass = Class.forName("android.view.View$ListenerInfo");
            Field mOnClickListenerField = aClass.getDeclaredField("mOnClickListener");
            mOnClickListenerField.setAccessible(true);
            //这里强转成View.OnClickListener,前面说了getListenerInfo()会给ListenerInfo成员赋值
            //在这里就能看到，如果view没设置点击事件，这里mOnClickListenerField.get(listenerInfo)
            //拿到的就是null
            View.OnClickListener originalClickListener = (View.OnClickListener) mOnClickListenerField.get(listenerInfo);
            HookedOnClickListener listener = new HookedOnClickListener(originalClickListener);
            //处理完后之后，将代理对象设置回去
            if (originalClickListener != null) {
                mOnClickListenerField.set(listenerInfo, listener);
            }
        } catch (Exception e) {
            Log.e(TAG, " hookOnClickListener ");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.i("BasebizTag", "onStart # " + getActivityName());
    }

    @Override
    protected void onResume() {
        //super.onResume 异常时手动标记 mCalled，避免页面崩溃
        try {
            // If super.onResume throws, the exception is logged and callUpActivity marks the
            // framework's "super was called" flag, so the missing super call does not surface as a
            // second crash.
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "  onResume : " + e);
            callUpActivity();
        }
        Log.i("BasebizTag", "onResume # " + getActivityName());
    }

    /**
     * Sets the private mCalled field of Activity to true by reflection, which the framework checks
     * after lifecycle callbacks. If the field cannot be found or written, only a warning is
     * logged.
     */
    private void callUpActivity() {
        try {
            Field field = Activity.class.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.setBoolean(MvvmBaseActivity.this, true);
        } catch (IllegalAccessException e) {
            Log.w(TAG, " callUpActivity : " + e);
        } catch (NoSuchFieldException e) {
            Log.w(TAG, " NoSuchFieldException : " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BasebizTag", "onPause # " + getActivityName());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Setting this activity's class loader lets the bundle unmarshal Parcelable values
            // whose classes are loaded by that loader.
            savedInstanceState.setClassLoader(getClassLoader());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same class-loader setup as on restore, applied before the framework writes the saved
            // state.
            savedInstanceState.setClassLoader(getClassLoader());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("BasebizTag", "onStop # " + getActivityName());
        // Every stop unregisters the scanner receiver, so a screen that scans has to enable
        // scanning again when it comes back to the foreground.
        setScanEnable(false);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not still showing when
        // the activity's window goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        Log.i("BasebizTag", "onDestroy # " + getActivityName());
        if (viewModel != null) {
            // Lets the view model drop observers tied to this activity, so they do not outlive it.
            viewModel.clearObservers(this);
        }
    }

    @Override
    public void finish() {
        // Closes the soft keyboard before finishing. setBackListener() calls super.finish and does
        // not go through this override.
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        super.finish();
    }


    /**
     * 设置竖屏方向
     */
    private void setScreenPortrait() {
        // Requests portrait only when another orientation is set, so calling it again does not
        // repeat the request.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Every title-bar field is bound here. The setters below dereference these fields without
        // null checks (setBarBg and setRightDotShow aside), so they must not be called before
        // onCreate has run initView.
        titleLayout = (FrameLayout) findViewById(R.id.titleLayout);
        rightActionLayout = findViewById(R.id.title_bar_right_action_layout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        leftIconLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
        backIcon = (ImageView) findViewById(R.id.bar_icon_back);
        backText = (TextView) findViewById(R.id.tvCancel);
        llDetail = findViewById(R.id.llDetail);
        ivBarBack = findViewById(R.id.ivBarBack);
        titleTV = (TextView) findViewById(R.id.bar_title);
        titleRightLayout = (LinearLayout) findViewById(R.id.title_bar_right_layout);
        titleRightDotLayout = (RelativeLayout) findViewById(R.id.title_bar_right_dot_layout);
        titleLoadingLayout = (LinearLayout) findViewById(R.id.title_loading_layout);

        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRightDot = (TextView) findViewById(R.id.tvRightDot);
        ivDot = (ImageView) findViewById(R.id.ivDot);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        tvTitleHandoverTop = (TextView) findViewById(R.id.tvTitleHandoverTop);
        tvTitleHandoverBottom = (TextView) findViewById(R.id.tvTitleHandoverBottom);
        rlTitleHandover = findViewById(R.id.rlTitleHandover);

        llTitleSort = (LinearLayout) findViewById(R.id.llTitleSort);
        tvTitleSortTop = (TextView) findViewById(R.id.tvTitleSortTop);
        tvTitleSortBottom = (TextView) findViewById(R.id.tvTitleSortBottom);

        llTitleCalculationLayout = findViewById(R.id.ll_title_calculation);
        tvTitleCalculationTop = findViewById(R.id.tv_title_calculation_top);
        tvTitleCalculationBottom = findViewById(R.id.tv_title_calculation_bottom);


        titleLoadingIcon = (ImageView) findViewById(R.id.title_loading_image);
        titleLoadingTvTop = (TextView) findViewById(R.id.title_loading_text_top);
        titleLoadingTvBottom = (TextView) findViewById(R.id.title_loading_text_bottom);

        // The background set here is read back at 403 and cast to AnimationDrawable, so
        // anim_loading has to be an animation-list drawable or the cast throws.
        titleLoadingIcon.setBackgroundResource(R.drawable.anim_loading);
        titleLoadingIcon.setColorFilter(Color.BLACK);
        rlTitleBuildBag = (RelativeLayout) findViewById(R.id.rlTitleBuildBag);
        tvTitleBuildBagLeft = (TextView) findViewById(R.id.tvTitleBuildBagLeft);
        tvTitleBuildBagRight = (TextView) findViewById(R.id.tvTitleBuildBagRight);

        animation = (AnimationDrawable) titleLoadingIcon.getBackground();
        // Inflated with a null parent, so the root layout params in the subclass XML are not
        // applied; the MATCH_PARENT params at 411 are used instead.
        mContentView = inflater.inflate(onGetContentView(), null);
        //tint
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawable.setTint exists only from API 21, hence the version check; the color filter
            // at 398 covers the icon on all versions.
            animation.setTint(Color.BLACK);
        }

        // A looping animation keeps running until cancelLoadingTitle or cancelHandoverLoadingTitle
        // stops it.
        animation.setOneShot(false);
        contentLayout.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //返回监听
        leftIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass can return false from onBack to stop the default back handling; with
                // true, setBackListener() either hides the keyboard or finishes.
                if (onBack()) {
                    setBackListener();
                }
            }
        });

        //返回监听
        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // llDetail gets the same onBack gate as the back icon area, so both entries behave
                // the same until setBackListener(listener) replaces one of them.
                if (onBack()) {
                    setBackListener();
                }
            }
        });
    }

    /**
     * Hook for subclasses: returning false cancels the default action of both title-bar back
     * areas, and the subclass can then handle the tap itself.
     */
    protected boolean onBack() {
        return true;
    }

    private void hideActionBar() {
        // getActionBar returns the platform action bar, which is null when the theme provides
        // none; the null check covers that case.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * 获取当前Activity的类名
     *
     * @return
     */
    protected String getActivityName() {
        // Returns the fully qualified class name, which is the text used in every lifecycle log
        // line.
        return this.getClass().getName();
    }

    /**
     * 扫码是否可用
     *
     * @param flag
     */
    protected void setScanEnable(boolean flag) {
        // true registers the receiver (again only if none is held); false unregisters it and
        // clears the field, so the next enable creates a fresh receiver.
        try {
            if (flag) {
                registerScannerReceiver();
            } else {
                if (scannerReceiver != null) {
                    unregisterReceiver(scannerReceiver);
                    scannerReceiver = null;
                }
            }
        } catch (Exception e) {
            // Any registration or unregistration error closes the screen rather than leaving it
            // without scanning.
            finish();
            Log.e(TAG, "exception = " + e + " context = " + getActivityName());
        }
    }

    private void registerScannerReceiver() {
        // The null check makes repeated enables harmless: only one receiver is ever registered per
        // activity at a time.
        if (scannerReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.android.server.scannerservice.broadcast");
            // debug调试广播透传
            intentFilter.addAction("com.leafnet.action.barcode.debug");
            scannerReceiver = new ScannerReceiver();
            // Registered without a handler, so onReceive and therefore onScanResult run on the
            // main thread.
            registerReceiver(scannerReceiver, intentFilter);
        }
    }

    /**
     * 扫码结果
     *
     * @param result
     */
    public void onScanResult(String result) {
        // Only logs by default; screens that scan override it to handle the whitespace-free code
        // passed in by ScannerReceiver.
        Log.i("BasebizTag", this.getClass().getSimpleName() + " baseActivity # scan result:" + result);
    }


    /**
     * 设置标题栏是否显示
     *
     * @param visible
     */
    protected void setTitleVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden title bar takes no space and the content moves up.
        if (visible) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏背景
     *
     * @param color
     */
    protected void setBarBg(int color) {
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    protected void setBarTitle(String title) {
        // Plain titles are shown through the handover row with a null second line, which
        // setHandoverTitle then hides.
        setHandoverTitle(title, null);
    }

    protected void setBarTitle(int title) {
        setHandoverTitle(getString(title), null);
    }

    /**
     * Sets right action layout.
     *
     * @param layoutRes the layout res
     */
    protected void setRightActionLayout(int layoutRes) {
        // attachToRoot is true and nothing is removed first, so each call appends another inflated
        // layout next to the ones already there.
        rightActionLayout.setVisibility(View.VISIBLE);
        inflater.inflate(layoutRes, rightActionLayout, true);
    }

    /**
     * Gets right action layout.
     *
     * @return the right action layout
     */
    protected View getRightActionLayout() {
        return rightActionLayout;
    }

    /**
     * 设置特殊标题栏
     *
     * @param title1
     * @param title2
     */
    protected void setHandoverTitle(String title1, String title2) {
        // The second line is hidden when title2 is empty; for example setHandoverTitle("Scan",
        // null) shows one line, and setHandoverTitle("Scan", "3 items") shows two.
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverTop.setText(title1);
        tvTitleHandoverBottom.setText(title2);

        if (StringUtil.isTextEmpty(title2)) {
            tvTitleHandoverBottom.setVisibility(View.GONE);
        } else {
            tvTitleHandoverBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置特殊标题栏
     *
     * @param title1
     * @param title2
     */
    protected void setHandoverTitle(String title1, String title2, int bottomColor) {
        rlTitleHandover.setVisibility(View.VISIBLE);
        tvTitleHandoverTop.setText(title1);
        tvTitleHandoverBottom.setText(title2);
        // setTextColor takes a resolved color value, so bottomColor must be a color int, not a
        // resource id.
        tvTitleHandoverBottom.setTextColor(bottomColor);

        if (StringUtil.isTextEmpty(title2)) {
            tvTitleHandoverBottom.setVisibility(View.GONE);
        } else {
            tvTitleHandoverBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recolors the title bar and the left area to color and forces the right text and both
     * handover lines to white, so a dark color stays readable.
     */
    protected void setHandoverTitleBackground(int color) {
        titleLayout.setBackgroundColor(color);
        leftIconLayout.setBackgroundColor(color);
        tvRight.setTextColor(UiUtils.getColor(R.color.white));
        tvTitleHandoverTop.setTextColor(UiUtils.getColor(R.color.white));
        tvTitleHandoverBottom.setTextColor(UiUtils.getColor(R.color.white));
    }

    /**
     * Changes only the visibility of the second line; its text is kept, so it shows again
     * unchanged.
     */
    protected void setHandoverBottomVisibility(boolean visibility) {
        if (visibility) {
            tvTitleHandoverBottom.setVisibility(View.VISIBLE);
        } else {
            tvTitleHandoverBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 设置上标题 （特殊标题栏，条件跟随）
     *
     * @param titleTop
     */
    protected void setHandoverTopTitle(String titleTop) {
        // Changes only the text; the handover row's visibility stays as setHandoverTitle left it.
        tvTitleHandoverTop.setText(titleTop);
    }

    /**
     * 设置下标题（特殊标题栏，条件跟随）
     *
     * @param titleBottom
     */
    protected void setHandoverBottomTitle(String titleBottom) {
        // Changes only the text, so a line that setHandoverTitle hid for being empty stays hidden
        // even after new text is set.
        tvTitleHandoverBottom.setText(titleBottom);
    }

    /**
     * 设置新的Titile
     */
    protected void setBarNewTitle(String title1, String title2) {
        // Shows the sort-title row with both lines set; unlike setHandoverTitle, an empty title2
        // does not hide the second line.
        llTitleSort.setVisibility(View.VISIBLE);
        tvTitleSortTop.setText(title1);
        tvTitleSortBottom.setText(title2);

    }

    /** 设置可点击的底部标题 */
    protected void setBarTitleBottomClick(String title1, String title2, int bottomColor, View.OnClickListener listenerClick) {
        // An empty title2 hides the second line; a non-empty one leaves that line's visibility as
        // it was. The listener is attached to the whole row.
        llTitleCalculationLayout.setVisibility(View.VISIBLE);
        tvTitleCalculationTop.setText(title1);
        tvTitleCalculationBottom.setText(title2);
        tvTitleCalculationBottom.setTextColor(bottomColor);
        llTitleCalculationLayout.setOnClickListener(listenerClick);
        if (StringUtil.isTextEmpty(title2)) {
            tvTitleCalculationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 修改标题栏第二行备注的内容
     */
    protected void setBarTitleDateBottom(String title2) {
        // Changes only the text of the clickable row's second line, leaving its color, visibility
        // and click listener as they were.
        tvTitleCalculationBottom.setText(title2);
    }

    /**
     * 只有textview没有右上角的箭头
     */
    protected void noRightArrow(String title1, String title2) {
        // Clears the compound drawables on the top sort title before showing the row, so it
        // appears as plain text.
        tvTitleSortTop.setCompoundDrawables(null, null, null, null);
        setBarNewTitle(title1, title2);
    }

    /**
     * 设置新的上Titile
     */
    protected void setBarTitleTop(String title1) {
        // Shows the sort row while changing only the top line, so the bottom line keeps its
        // earlier text.
        llTitleSort.setVisibility(View.VISIBLE);
        tvTitleSortTop.setText(title1);
    }

    /**
     * 获取新的下Titile文本
     */
    public String getBarTitleBottom() {
        // Returns null while the sort row is not visible, otherwise the bottom text trimmed; for
        // example "  A12 " becomes "A12".
        if (llTitleSort.getVisibility() == View.VISIBLE) {
            return tvTitleSortBottom.getText().toString().trim();
        } else {
            return null;
        }
    }

    /**
     * 设置新的下Titile
     */
    protected void setBarTitleBottom(String title2) {
        llTitleSort.setVisibility(View.VISIBLE);
        tvTitleSortBottom.setText(title2);
    }

    /**
     * 设置新的标题点击事件
     */
    protected void setNewTitleOnClickListener(View.OnClickListener listener) {
        // Attaches the listener only when the sort row is already visible, so call it after
        // setBarNewTitle, setBarTitleTop or setBarTitleBottom.
        if (llTitleSort.getVisibility() == View.VISIBLE) {
            llTitleSort.setOnClickListener(listener);
        }
    }

    /**
     * 设置回退按钮文字
     *
     * @param text
     */
    protected void setBackText(String text, boolean isShowText) {
        // With isShowText true the text replaces the back icon; with false the icon shows and the
        // text is hidden, though its value is still set.
        backIcon.setVisibility(isShowText ? View.GONE : View.VISIBLE);
        backText.setVisibility(isShowText ? View.VISIBLE : View.GONE);
        backText.setText(text);
    }

    /**
     * 设置回退按钮图标
     *
     * @param resId
     */
    protected void setBackIcon(Drawable resId) {
        // Changes only the image; the click behaviour of the left area is unchanged.
        backIcon.setImageDrawable(resId);
    }

    /**
     * 设置标题栏左侧返回点击事件（默认关闭当前页面）
     */
    protected void setBackListener(View.OnClickListener listener) {
        // Replaces the default onBack handling on whichever left area is visible, preferring
        // leftIconLayout; when neither is visible nothing is attached.
        if (leftIconLayout.getVisibility() == View.VISIBLE) {
            leftIconLayout.setOnClickListener(listener);
        } else if (llDetail.getVisibility() == View.VISIBLE) {
            llDetail.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题栏左侧返回点击事件（默认关闭当前页面）
     */
    protected void setBackListener() {
        // Order matters: a request in progress blocks everything; otherwise a visible keyboard is
        // hidden first, so the first tap closes the keyboard and a second tap finishes the screen.
        if (isRequesting()) {
            return;
        } else if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        } else {
            // super.finish skips this class's finish override; the keyboard was already checked
            // just above.
            super.finish();
        }
    }

    /**
     * 设置回退按钮图标和点击事件
     *
     * @param resId
     */
    protected void setBackIcon(Drawable resId, View.OnClickListener listener) {
        // Replaces only leftIconLayout's listener, not llDetail's, so the default onBack handling
        // stays on llDetail.
        backIcon.setImageDrawable(resId);
        leftIconLayout.setOnClickListener(listener);
    }

    /**
     * 设置回退按钮图标
     *
     * @param resId
     */
    protected void setBackIconRes(int resId) {
        backIcon.setImageResource(resId);
    }

    /**
     * 设置回退按钮图标
     *
     * @param resId
     */
    protected void setBackIconRes(int resId, View.OnClickListener listener) {
        // Same as setBackIcon with a listener, but takes a drawable resource id.
        backIcon.setImageResource(resId);
        leftIconLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题右侧按钮图标
     *
     * @param listener
     * @param resId
     */
    protected void setRightIcon(Drawable resId, View.OnClickListener listener) {
        // Shows the right area with its icon and puts the listener on the whole right layout; a
        // null listener removes any click handler.
        titleRightLayout.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(resId);
        titleRightLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题右侧按钮图标
     *
     * @param resId
     * @param listener
     */
    protected void setRightIcon(int resId, View.OnClickListener listener) {
        // Resolves the resource and uses the drawable overload, so the visibility handling is the
        // same.
        setRightIcon(getResources().getDrawable(resId), listener);
    }

    /**
     * 获取右侧icon
     *
     * @return
     */
    protected ImageView getRightIcon() {
        // Gives subclasses direct access to the right icon view; ivRight is also a protected
        // field.
        return ivRight;
    }

    /**
     * 设置标题右侧按钮图标
     *
     * @param resId
     */
    protected void setRightIcon(int resId) {
        // Shows the icon with a null listener, which clears any click handler on the right layout.
        setRightIcon(getResources().getDrawable(resId), null);
    }

    /**
     * 设置标题栏右侧文字按钮
     *
     * @param text
     * @param listener
     */
    protected void setRightText(String text, View.OnClickListener listener) {
        // Text and icon are exclusive on the right: showing the text hides ivRight.
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(text);
        titleRightLayout.setOnClickListener(listener);
    }


    /**
     * 设置标题栏右侧文字按钮是否可以点击
     *
     * @param canClick
     */
    protected void setRightCanClick(boolean canClick) {
        // Enabled uses Color_L for the text; disabled uses text_color_gray_9 and disables the
        // right layout, so its listener is not called.
        if (canClick) {
            titleRightLayout.setEnabled(true);
            tvRight.setTextColor(getResources().getColor(R.color.Color_L));
        } else {
            titleRightLayout.setEnabled(false);
            tvRight.setTextColor(getResources().getColor(R.color.text_color_gray_9));
        }
    }

    /**
     * 设置标题栏右侧文字按钮
     *
     * @param text
     */
    protected void setRightText(String text) {
        // Same as the listener overload, but leaves whatever listener the right layout already
        // has.
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(text);
    }


    /**
     * 设置标题栏右侧文字按钮
     *
     * @param text
     * @param listener
     */
    protected void setRightText(String text, int textColorId, View.OnClickListener listener) {
        titleRightLayout.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setText(text);
        // setTextColor takes a color value, so textColorId must be a resolved color int even
        // though it is named as an id.
        tvRight.setTextColor(textColorId);
        titleRightLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题栏右侧文字按钮
     *
     * @param textColorId
     */
    protected void setRightTextColor(int textColorId) {
        // Expects a resolved color int, as at 864.
        tvRight.setTextColor(textColorId);
    }

    /**
     * 设置标题栏右侧消息按钮
     *
     * @param text
     * @param textColorId
     * @param listener
     */
    protected void setRightDotText(String text, int textColorId, View.OnClickListener listener) {
        // Shows the text button and hides the dot; the dot is shown later through setRightDotShow.
        // The color must be a resolved color int.
        titleRightDotLayout.setVisibility(View.VISIBLE);
        tvRightDot.setVisibility(View.VISIBLE);
        ivDot.setVisibility(View.GONE);
        tvRightDot.setText(text);
        tvRightDot.setTextColor(textColorId);
        titleRightDotLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题栏右侧按钮正在处理中图标
     *
     * @param isShow
     */
    protected void setRightDotShow(boolean isShow) {
        // The null check lets this run before ivDot is bound without throwing.
        if (ivDot == null) {
            return;
        }
        if (isShow) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏右侧文字按钮
     *
     * @param visibility
     */
    protected void setRightVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it to the whole right
        // text/icon area.
        titleRightLayout.setVisibility(visibility);
    }

    /**
     * 设置标题栏右侧消息按钮
     *
     * @param visibility
     */
    protected void setRightDotVisibility(int visibility) {
        // Takes a View visibility constant for the whole right dot area, independent of the right
        // text/icon area.
        titleRightDotLayout.setVisibility(visibility);
    }


    /**
     * Takes a View visibility constant. Hiding the left area also changes which area
     * setBackListener(listener) targets.
     */
    protected void setLeftVisibility(int visibility) {
        leftIconLayout.setVisibility(visibility);
    }

    /**
     * 显示加载dialog
     *
     * @param msg
     */
    public void showLoadingDialog(final String msg, final boolean isCancelable) {
        // Returns early once the activity is finishing or destroyed, so no dialog is shown on a
        // window that is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // Created on the calling thread on first use and then reused, so later calls share the
            // same dialog instance.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            // Showing and updating are posted to the UI thread, so this method can be called from
            // background threads.
            runOnUiThread(new Runnable() {
                public void run() {
                    // If the dialog is already showing, only the message changes; the cancelable
                    // flag of the first call stays. For example show("A", true) then show("B",
                    // false) leaves a cancelable dialog reading "B".
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show(msg, isCancelable);
                    } else {
                        loadingDialog.setMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, " showLoadingDialog " + e);
        }
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(boolean isCancelable) {
        // Uses the default loading_comm_dlg_str message.
        showLoadingDialog(getString(R.string.loading_comm_dlg_str), isCancelable);
    }

    public void showLoadingDialog() {
        // Default message and not cancelable.
        showLoadingDialog(getString(R.string.loading_comm_dlg_str), false);
    }

    /**
     * 隐藏dialog
     */
    public void hideLoadingDialog() {
        // Same finishing guard as showing; when no dialog was ever created, the posted runnable
        // does nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, " hideLoadingDialog " + e);
        }
    }


    /**
     * 修改loadingDialog的显示信息
     *
     * @param message
     */
    public void setLoadingMessage(final String message) {
        // Posts to the UI thread and does nothing if no dialog exists. Unlike show and hide, it
        // has no finishing check.
        runOnUiThread(new Runnable() {
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.setMessage(message);
                }
            }
        });
    }

    /**
     * 后退事件处理
     */
    @Override
    public void onBackPressed() {
        // When enabled, the default back handling runs first, then setBackListener() applies the
        // request and keyboard checks; when disabled, the key is ignored.
        if (isBackKeyEnable) {
            super.onBackPressed();
            setBackListener();
        }
    }

    /**
     * Sets back key enable.
     *
     * @param isBackKeyEnable the is back key enable
     */
    public void setBackKeyEnable(boolean isBackKeyEnable) {
        this.isBackKeyEnable = isBackKeyEnable;
    }

    /**
     * Permission request.申请权限
     *
     * @param activity the activity
     * @param permiss  要申请的权限
     * @param l        the l
     */
    public void permissionRequests(Activity activity, String permiss, OnPermissionListener l) {
        // Stores the listener for the result callbacks, then takes one of three paths: already
        // granted calls permissionGranted at once; first request or rationale shown asks the
        // system; otherwise the app settings screen opens.
        this.mPermissionListener = l;
        // 当前权限没有授权
        if (ContextCompat.checkSelfPermission(activity, permiss) != PackageManager.PERMISSION_GRANTED) {
            /** 核心逻辑：判断是否被勾选 **/
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permiss) || !PreferenceUtils.getBoolean(permiss)) { //false:被勾选或未曾申请，true:没被勾选
                //进行权限请求
                PreferenceUtils.putBoolean(permiss, true);
                // The preference keyed by the permission string marks that a request was made.
                // Trace: first call, flag false, request; user denies, rationale true, request
                // again; user picks "don't ask again", rationale false and flag true, settings
                // opens.
                ActivityCompat.requestPermissions(activity,
                        new String[]{permiss},
                        666666);
            } else {
                // Only reached after an earlier request when the system no longer shows a
                // rationale; the user has to grant the permission by hand in the app details
                // screen.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Result code 888888 is matched in onActivityResult, which asks the listener to
                // check again.
                startActivityForResult(intent, 888888);
            }
        } else {
            if (mPermissionListener != null) {
                mPermissionListener.permissionGranted();
            }
        }
    }

    /**
     * 权限检查
     *
     * @param activity 上下文
     * @param l        权限回调
     * @param permiss  权限数组
     */
    public void permissionCheck(Activity activity, OnPermissionListener l, String... permiss) {
        // Checks each permission in order, calls permissionDenied at the first one that is not
        // granted and stops there. With an empty array the loop never runs and neither callback
        // fires.
        this.mPermissionListener = l;
        for (int i = 0; i < permiss.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permiss[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionListener.permissionDenied();
                break;
            }
            if (permiss[i].equals(permiss[permiss.length - 1])) {
                mPermissionListener.permissionGranted();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and only for code 666666; a grant notifies the
        // listener and returns without calling super.
        if (requestCode == 666666 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mPermissionListener != null) {
                mPermissionListener.permissionGranted();
            }
            return;
        }
        // Denials and other request codes reach super, so the listener is not told about a denial
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On return from the settings screen the listener's checkPermission is called whatever
            // resultCode is, so it can check the permission state again itself.
            case 888888:
                if (mPermissionListener != null) {
                    mPermissionListener.checkPermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开Activity
     *
     * @param cls 新打开Activity的类名
     */
    protected void startActivity(Class<?> cls) {
        // Builds an explicit intent and goes through the guarded override below, so a launch
        // failure is logged instead of thrown.
        final Intent nextIntent = new Intent(this, cls);
        startActivity(nextIntent);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Launch failures such as ActivityNotFoundException, a RuntimeException, are caught
            // and logged, so the caller continues and no new screen opens.
            super.startActivity(intent);
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
            Log.e(TAG, "start activity fail: " + intent + ", " + runtimeException);
        }
    }

    /**
     * 以startActivityForResult方式打开Activity
     *
     * @param cls 新打开Activity的类名
     */
    public void changeActivityForResult(Class<?> cls, int requestCode) {
        final Intent nextIntent = new Intent(this, cls);
        changeActivityForResult(nextIntent, requestCode);
    }

    /**
     * 以startActivityForResult方式打开Activity
     *
     * @param nextIntent 将要跳转的信息
     */
    public void changeActivityForResult(Intent nextIntent, int requestCode) {
        // Not wrapped in the try/catch that startActivity uses, so launch failures still propagate
        // to the caller.
        startActivityForResult(nextIntent, requestCode);
    }

    /**
     * 隐藏加载框，其余处理交由子类
     *
     * @param msg
     * @param flag
     */
    public void showErrorMsg(String msg, String flag) {
        // Only hides the loading dialog; subclasses override this to show msg, and the meaning of
        // flag is up to them.
        hideLoadingDialog();
    }

    /**
     * HHT5 机型按下 F3 键(133)时切换软键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so super.onKeyDown is not called; on other models or
        // for other keys the default handling runs.
        if (keyCode == 133 && DeviceUtil.isModelHHT5()) {
            onKeyUpF3();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * keyUp event handler.
     */
    private void onKeyUpF3() {
        // Delegates to KeyboardHelper, which switches the soft keyboard between shown and hidden.
        KeyboardHelper.showOrHiddenKeyboard();
    }

    /**
     * 广播接收
     */
    private class ScannerReceiver extends BroadcastReceiver {

        /**
         * 去除空格
         *
         * @param str
         * @return
         */
        public String removeAllWhiteSpace(String str) {
            // A null input returns null; the caller then fails the TextUtils.isEmpty check, so
            // nothing is delivered.
            if (str == null)
                return null;
            // Removes every run of whitespace, including inside the code; for example " 12 34\n"
            // becomes "1234".
            Pattern p = Pattern.compile("\\s+");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }

        /**
         * broadcast receive handler.
         *
         * @param context
         * @param intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String tmp = "";
                // Each action carries the code under a different extra key; an intent without that
                // key leaves tmp empty.
                if ("com.android.server.scannerservice.broadcast".equals(intent.getAction())) {
                    if (intent.hasExtra("scannerdata")) {
                        tmp = removeAllWhiteSpace(intent.getExtras().getString("scannerdata"));
                    }
                } else if ("com.leafnet.action.barcode.debug".equals(intent.getAction())) {
                    if (intent.hasExtra("barStr")) {
                        tmp = removeAllWhiteSpace(intent.getExtras().getString("barStr"));
                    }
                }
                // Codes that are empty after stripping whitespace are dropped, so onScanResult
                // never receives an empty string.
                if (!TextUtils.isEmpty(tmp)) {
                    onScanResult(tmp);
                }
            } catch (Exception e) {
                Log.e("BasebizTag", "BaseActivity ScannerReceiver error:" + e);
            }
        }
    }

    /**
     * Same flow as showLoadingDialog but uses showCannotCancel; a dialog that is already showing
     * only gets the new message and keeps its earlier cancel setting.
     */
    public void showDialogNoCancel(final String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.showCannotCancel(msg);
                    } else {
                        loadingDialog.setMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, " showLoadingDialog " + e);
        }
    }


    /**
     * Read by setBackListener(); while true, title-bar back taps do nothing.
     */
    public boolean isRequesting() {
        return isRequesting;
    }

    /**
     * Callers set this to true while a request dialog is showing and back to false afterwards;
     * otherwise title-bar back stays blocked.
     */
    public void setRequesting(boolean requesting) {
        isRequesting = requesting;
    }

    /**
     * 显示处理中的title
     */

    public void showLoadingTitle() {
        // Uses the default now_loading text with no second line.
        showLoadingTitleText(getString(R.string.now_loading), null);
    }

    /**
     * 显示标题加载动画特殊标题
     */
    public void showLoadingTitle(String loadingText) {
        // Blank text, null included, falls back to now_loading, so the loading line never shows
        // empty.
        if (StringUtil.isNotBlank(loadingText)) {
            showLoadingTitleText(loadingText, null);
        } else {
            showLoadingTitleText(getString(R.string.now_loading), null);
        }
    }


    /**
     * 显示标题加载动画特殊标题
     */
    public void showLoadingTitle(String loadingText, String middleText) {
        // Same fallback for the first line; a blank middleText hides the second line in
        // showLoadingTitleText.
        if (StringUtil.isNotBlank(loadingText)) {
            showLoadingTitleText(loadingText, middleText);
        } else {
            showLoadingTitleText(getString(R.string.now_loading), middleText);
        }
    }

    /**
     * Touches views directly, so it must run on the UI thread; showHandoverLoadingTitle takes care
     * of that, the public showLoadingTitle overloads do not.
     */
    private void showLoadingTitleText(String loadingText, String middleText) {
        titleLoadingLayout.setVisibility(View.VISIBLE);
        titleLoadingIcon.setVisibility(View.VISIBLE);
        titleLoadingTvTop.setVisibility(View.VISIBLE);
        titleLoadingTvTop.setText(loadingText);
        if (StringUtil.isNotBlank(middleText)) {
            titleLoadingTvBottom.setVisibility(View.VISIBLE);
            titleLoadingTvBottom.setText(middleText);
        } else {
            titleLoadingTvBottom.setVisibility(View.GONE);
        }
        // start on a running animation does not go back to the first frame, so stopping first
        // makes each call restart the loop from the beginning.
        if (animation.isRunning()) {
            animation.stop();
        }
        animation.start();
    }

    /**
     * 取消处理中的title
     */
    public void cancelLoadingTitle() {
        // INVISIBLE keeps the layout's space, so the title bar does not change size while loading
        // toggles.
        titleLoadingLayout.setVisibility(View.INVISIBLE);
        if (animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * 显示标题加载动画
     */
    public void showHandoverLoadingTitle(final String loadingText) {
        // Posted to the UI thread, so it can be called from background work.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String loadingContent = loadingText;
                // Uses isTextEmpty here, while showLoadingTitle also checks for blank text; a
                // whitespace-only value reaches showLoadingTitle, which replaces it with
                // now_loading.
                if (StringUtil.isTextEmpty(loadingContent)) {
                    loadingContent = getString(R.string.now_loading);
                }
                // Copies the handover second line's text and color into the loading layout, so the
                // subtitle stays the same while loading.
                String handoverBottom = tvTitleHandoverBottom.getText().toString();
                titleLoadingTvBottom.setTextColor(tvTitleHandoverBottom.getCurrentTextColor());
                showLoadingTitle(loadingContent, handoverBottom);
            }
        });
    }

    /**
     * 取消处理中的title
     */
    public void cancelHandoverLoadingTitle() {
        // Same as cancelLoadingTitle but posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleLoadingLayout.setVisibility(View.INVISIBLE);
                if (animation.isRunning()) {
                    animation.stop();
                }
            }
        });
    }


    /**
     * 更新第一阶段左侧标题
     */
    public void updateBuildBagLeftTitle() {
        // Highlights the left stage with bold black text and a background, and resets the right
        // stage to grey normal text with no background.
        tvTitleBuildBagLeft.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color000000));
        tvTitleBuildBagLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitleBuildBagLeft.setBackground(UiUtils.getDrawable(com.sf.basebiz.R.drawable.bg_bottom_light_white));

        tvTitleBuildBagRight.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color999999));
        tvTitleBuildBagRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleBuildBagRight.setBackground(null);
    }

    /**
     * 更新第二阶段右侧标题
     */
    public void updateBuildBagRightTitle() {
        // The reverse of updateBuildBagLeftTitle: the right stage is highlighted and the left one
        // is reset.
        tvTitleBuildBagRight.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color000000));
        tvTitleBuildBagRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitleBuildBagRight.setBackground(UiUtils.getDrawable(com.sf.basebiz.R.drawable.bg_bottom_light_white));
        tvTitleBuildBagLeft.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color999999));
        tvTitleBuildBagLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleBuildBagLeft.setBackground(null);

    }

    /**
     * 设置第一阶段左侧标题点击事件
     *
     * @param listener
     */
    public void setBuildBagLeftTitleClick(View.OnClickListener listener) {
        // The listener is set on the text view itself, so it only receives taps while the left
        // title is visible.
        tvTitleBuildBagLeft.setOnClickListener(listener);
    }

    /**
     * 设置第二阶段右侧标题点击事件
     *
     * @param listener
     */
    public void setBuildBagRightTitleClick(View.OnClickListener listener) {
        // Same for the right title; it gets taps only when setBuildBagTitle showed it.
        tvTitleBuildBagRight.setOnClickListener(listener);
    }

    /**
     * 根据理箱阶段设置标题
     *
     * @param leftTitle
     * @param rightTitle
     * @param type
     */
    public void setBuildBagTitle(String leftTitle, String rightTitle, int type) {
        // Both titles start hidden and only non-empty ones are shown, so an empty title never
        // leaves an empty slot.
        rlTitleBuildBag.setVisibility(View.VISIBLE);
        tvTitleBuildBagLeft.setVisibility(View.GONE);
        tvTitleBuildBagRight.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(leftTitle)) {
            tvTitleBuildBagLeft.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            tvTitleBuildBagRight.setVisibility(View.VISIBLE);
        }
        tvTitleBuildBagLeft.setText(leftTitle);
        tvTitleBuildBagRight.setText(rightTitle);
        // type 100 highlights the left stage; any other value highlights the right. For example
        // type 100 with "A" and "B" shows both with A bold.
        if (type == 100) {
            updateBuildBagLeftTitle();
        } else {
            updateBuildBagRightTitle();
        }
    }

    /**
     * 根据理箱阶段设置背景
     *
     * @param color
     */
    public void setBuildBagTitleBack(int color) {
        // Colors only the stage title row; titleLayout keeps its own background.
        rlTitleBuildBag.setBackgroundColor(color);
    }


}
