/*
 * Hosts a dialog-style screen whose content is a BaseDialogView subclass named in the launching
 * intent. onCreate builds that class through its (Context, Intent) constructor, sets it as the
 * content view, passes it the intent and then calls its onCreate. If building fails, the activity
 * finishes. Start, resume, pause, stop, destroy, new-intent and back-press events are forwarded to
 * the view while it is non-null. On API 26, a translucent or floating theme has its requested
 * orientation cleared by reflection before super.onCreate. The lifecycle report fragment is
 * removed just after that call, and the activity is registered with ActivityManager.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.qihoo360.replugin.loader.a.PluginActivity;
import com.sf.commui.manager.ActivityManager;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 弹窗型activity
 *
 */
public class BaseDialogActivity extends PluginActivity {

    /**
     * intent 中存放 BaseDialogView 全类名的 key
     */
    public static String EXTRA_KEY_UI_CLASS = new String(new byte[] {0x63, 0x6C, 0x61, 0x73, 0x73, 0x56, 0x69, 0x65, 0x77, 0x4E, 0x61, 0x6D, 0x65});
    private static final String TAG ="BaseDialogActivity";
    /**
     * This is the fragment tag that removeReportTag looks up in the platform FragmentManager.
     */
    private static final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    //构建View
    private BaseDialogView mBaseUIVIew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 8.0 上透明或浮动主题的Activity 重置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // On API 26 the platform rejects a fixed orientation on translucent or floating
            // activities during onCreate, so it is reset before super.onCreate runs.
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Any failure here is only logged, so a report fragment that cannot be removed does not
        // stop the screen.
        removeReportTag(this);
        //向activitymanager中添加
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        //获取intent中对应 UI的class
        try {
            // The extra must hold the full class name of a BaseDialogView subclass with a public
            // (Context, Intent) constructor. A missing extra, an unknown class, the wrong type or
            // a throwing constructor is caught here and leaves mBaseUIVIew null.
            mBaseUIVIew = (BaseDialogView) Class.forName(intent.getStringExtra(EXTRA_KEY_UI_CLASS)).getConstructor(Context.class, Intent.class).newInstance(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //没有需要渲染的View 则失败了 直接finish
        if (mBaseUIVIew == null){
            // The null checks in the lifecycle overrides below cover this finished, view-less
            // state.
            finish();
        }else {
            //设置透明主题
            setTheme(android.R.style.Theme_Translucent);
            // The full-screen choice is read once from the view, before it becomes the content.
            if (mBaseUIVIew.setFullScreenSwitch()) {   //从view中获取是否需要全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // Order matters. The view is attached first, then getIntentData parses the intent,
            // then onCreate runs initView and initListener, so both can use the parsed data.
            setContentView(mBaseUIVIew);
            //解析数据
            mBaseUIVIew.getIntentData(getIntent());
            //调用回调
            mBaseUIVIew.onCreate();
        }


    }

    /**
     * 移除 lifecycle 添加的 report fragment
     */
    private static void removeReportTag(Activity activity) {
        try {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG);
                if (fragment != null) {
                    // commitNow exists only from API 24. Older versions fall back to an
                    // asynchronous commit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fragmentManager.beginTransaction().remove(fragment).commitNow();
                    } else {
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, " removeReportTag :" + e);
        }
    }

    /* 判定当前Activity 是否是透明或浮动主题。供 fixOrientation()等使用。 */
    private boolean isTranslucentOrFloating() {
        // Stays false if any reflective step fails, which skips the orientation reset.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and resolves it against this activity's
            // current theme.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, so it is invoked with a null receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            // Changes the activity's own ActivityInfo in place by setting screenOrientation to
            // SCREEN_ORIENTATION_UNSPECIFIED (-1). It returns true only if that write succeeded.
            ActivityInfo o = (ActivityInfo) field.get(this);
            //Constant.SCREEN_ORIENTATION_UNSPECIFIED=-1
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBaseUIVIew != null){
            mBaseUIVIew.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseUIVIew != null){
            mBaseUIVIew.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBaseUIVIew != null){
            mBaseUIVIew.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBaseUIVIew != null){
            mBaseUIVIew.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaseUIVIew != null){
            mBaseUIVIew.onDestroy();
        }
        System.gc();
        // The field is cleared after the view's onDestroy has run, so that forwarding still
        // happens.
        mBaseUIVIew = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mBaseUIVIew != null){
            mBaseUIVIew.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // When the view returns true, the default activity back handling runs and the view's
        // onBackPressed is skipped. Otherwise only the view's handler runs, and the activity stays
        // open unless the view closes it.
        if (mBaseUIVIew != null && mBaseUIVIew.setBackPressedSwitch()){
            super.onBackPressed();
            return;
        }
        if (mBaseUIVIew != null){
            mBaseUIVIew.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
