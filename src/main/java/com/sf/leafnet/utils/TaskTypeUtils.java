/*
 * Turns a numeric task type into its label from string resources. Type 1 has a label, and any
 * other value returns an empty string.
 */
package com.sf.leafnet.utils;

import android.content.Context;

import com.sf.leafnet.R;

public class TaskTypeUtils {

    public static String getTaskTypeStr(Context context, int taskType){
        String result = "";
        switch (taskType){
            case 1://易损件抽测
                result = context.getString(R.string.task_type_tv_vulnerable_part);
                break;
            default:
                break;
        }
        return result;
    }

}
