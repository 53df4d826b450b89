/*
 * Wraps the Android InputMethodManager and the system settings to show or hide the soft keyboard,
 * guess whether it is on screen, and read which input methods are installed and which one is the
 * default. Show and hide calls catch any exception and only log it, so a missing focus view or
 * window never reaches the caller. The default input method is read from the secure setting, whose
 * value is an ID of the form package/service. ShowInputMothod chains the install check and the
 * selection check, and opens the system picker only when both point that way.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

/**
 * @Description:  输入法工具类
 */

public class InputMethodUtils {

    private static final String TAG = "InputMethodUtils";

    /**
     * Matched case-insensitively as a substring of the full input method IDs, both the installed
     * ones and the current default.
     */
    private static final String DEFAULT_KEY = "zhuyin";

    public static void closeInputMethod(final Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // If no view has focus, getCurrentFocus() returns null and this throws; the catch
                // logs it and nothing is hidden.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.i(TAG, "exception: " + e);
        }
    }


    public static void closeInputMethod(final Activity activity,View v) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Passing 0 as the flags hides the keyboard even if it was shown explicitly, unlike
            // the HIDE_NOT_ALWAYS used in the other overload.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        } catch (Exception e) {
            Log.i(TAG, "exception: " + e);
        }
    }

    public static void showInputMethod(final Activity activity, View v){
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);;
            imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Log.i(TAG, "exception: " + e);
        }
    }

    public static void showInputMethod(final Activity activity){
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles rather than shows, so calling it while the keyboard is already up may hide
            // it.
            imm.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            Log.i(TAG, "exception: " + e);
        }
    }
    
    public static void hideSoftInput(Activity mActivity) {
    	try {
	        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        if (manager != null) {
	            // Uses the decor view's token, so it works even when no view in the window has
	            // focus.
	            manager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
	        }
    	} catch (Exception e) {
            Log.i(TAG, "exception: " + e);
        }
    }

    /**
     * 当前应用的默认输入法
     *
     * @param context
     * @return
     */
    private static String getDefaultInputMethodPkgName(Context context) {

        String defaultInput = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        String defaultInputPkg = "";
        if (!TextUtils.isEmpty(defaultInput)) {
            // The setting holds package/service, for example "com.example.ime/.ImeService", and
            // the part before the first slash is "com.example.ime"; an unset or empty setting
            // yields "".
            defaultInputPkg = defaultInput.split("/")[0];
        }
        return defaultInputPkg;
    }

    /**
     * 返回原生input
     * @return
     */
    public static boolean isOriginInput(){
        String inputName = getDefaultInputMethodPkgName(LeafnetAppContext.getAppContext());
        // Compares only the package name of the current default against the stock Android keyboard
        // package.
        if("com.android.inputmethod.latin".equals(inputName)){
            return true;
        }
        return false;
    }

    /**
     * 判断软键盘是否显示
     * @param activity
     * @return
     */
    public static boolean isSoftShowing(Activity activity) {
        try {
            //可视区域底部（加上虚拟按键高度）低于屏幕高度的2/3时，判定软键盘处于显示状态
            int screenHeight = activity.getWindow().getDecorView().getHeight();
            Rect r = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);
            // Integer maths, for example a decor height of 1800 gives 1200; a visible bottom of
            // 1000 plus a 120 px button bar makes 1120, which is below 1200, so the keyboard
            // counts as showing. Any failure returns false.
            return screenHeight * 2 / 3 > r.bottom + getSoftButtonsBarHeight(activity);
        }catch (Exception e){
            Log.e("BasebizTag","InputMethodUtils # isSoftShowing e:"+e);
        }
        return false;
    }

    /**
     * 虚拟按键的高度
     * @param context
     * @return
     */
    private static int getSoftButtonsBarHeight(Activity context) {
        int usableHeight = 0;
        int realHeight = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            usableHeight = metrics.heightPixels;
            // getMetrics excludes system decorations while getRealMetrics does not, so their
            // height difference is the navigation bar, for example 1920 - 1800 = 120.
            context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
        }catch (Exception e){
            Log.e("BasebizTag","InputMethodUtils # getSoftButtonsBarHeight e:"+e);
            return 0;
        }
        // A real height that is not larger, for example in full-screen modes, gives 0 rather than
        // a negative height.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }


    /**
     * 是否提示切换输入法
     */
    public static void ShowInputMothod(Context context) {

        // Opens the picker only when a matching input method is installed but is not the current
        // default, so users who already selected it are not prompted again.
        if (isInstallZhuyinInputMethod(context)&& !isCurrentSelectZhuyinInputMethod(context)) {
            showSelectInputMethod(context);
        }

    }

    /**
     * 是否安装注音输入法
     */
    private static boolean isInstallZhuyinInputMethod(Context context) {

        String[] inputMethodIdList = getInputMethodIdList(context);
        if (inputMethodIdList.length==0) {
            return false;
        } else {
            String zhuyinMethod="";
            // Keeps the last matching ID, but only whether any ID matched affects the result.
            for(String item:inputMethodIdList){
                if(item.toLowerCase().contains(DEFAULT_KEY.toLowerCase())){
                    zhuyinMethod=item;
                }
            }
            if("".equals(zhuyinMethod)){
                return false;
            }
        }
        return true;
    }

    /**
     * 是否选择注音输入法
     */
    private static boolean isCurrentSelectZhuyinInputMethod(Context context) {
        String defaultInputMethodPkgName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        // The full ID is checked here, service class included, as it is for installation.
        if(StringUtil.isNotBlank(defaultInputMethodPkgName) && defaultInputMethodPkgName.toLowerCase().contains(DEFAULT_KEY.toLowerCase())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取已安装所有的输入法
     */
    private static String[] getInputMethodIdList(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no manager or no list, an empty array is returned, and the install check then
        // reports false.
        if (imm==null||imm.getInputMethodList()==null){
            return new String[0];
        }
        String[] inputMethods   = new String[imm.getInputMethodList().size()];
        // Each entry is the full InputMethodInfo ID (package/service), not just a package name.
        for (int i = 0; i < imm.getInputMethodList().size(); i++) {
            InputMethodInfo inputMethodInfo = imm.getInputMethodList().get(i);
            CharSequence            packageName = inputMethodInfo.getId();
            inputMethods[i] = packageName.toString();
        }

        return inputMethods;
    }

    /**
     *  弹出选择
     */
    private static void showSelectInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the system dialog for choosing an input method; the user makes the switch there.
        imm.showInputMethodPicker();
    }
}
