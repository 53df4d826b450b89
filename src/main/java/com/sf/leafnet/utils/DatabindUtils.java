/*
 * Static helpers for data-binding expressions that turn counts and flags into text, colours and
 * visibility. The text and colour helpers resolve resources through the activity that
 * ActivityManager currently tracks, so one must exist when they run.
 */
package com.sf.leafnet.utils;

import android.view.View;

import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.R;

/**
 * databinding 工具
 */
public class DatabindUtils {


    //绑定字符串
    public static String formatStr(String s) {
        // Inserts s into the material_count format string.
        String res = String.format(ActivityManager.getInstance().currentActivity().getString(R.string.material_count), s);
        return res;
    }

    //绑定颜色
    public static int getColor(int isSelected) {
        // 0 gives color999999; any other value, including negatives, gives color_common_blue.
        if (isSelected == 0) {
            return ActivityManager.getInstance().currentActivity().getResources().getColor(R.color.color999999);
        } else {
            return ActivityManager.getInstance().currentActivity().getResources().getColor(R.color.color_common_blue);
        }
    }

    //无数据布局
    public static int isNoDataViewVisible(boolean res){
        if (res) {
            return View.VISIBLE;
        }else {
            return View.GONE;
        }
    }
    //checkbox
    public static int isVisible(int isChecked) {
        // 0 gives INVISIBLE, which keeps the view's layout space, unlike the GONE used for the
        // no-data layout.
        if (isChecked == 0) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }
}
