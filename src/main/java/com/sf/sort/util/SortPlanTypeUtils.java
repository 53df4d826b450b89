/*
 * Turns a localized plan name into a plan-type code string by comparing it with string resources
 * in a fixed order.
 */
package com.sf.sort.util;

import com.sf.basebiz.utils.UiUtils;
import com.sf.sort.R;

public class SortPlanTypeUtils {
    public static String getPlanType(String planName){
        if(UiUtils.getString(R.string.plan_name_same_city_new).equals(planName)){
            return "8";
        }
        if(UiUtils.getString(R.string.plan_name_same_city).equals(planName)){
            return "7";
        }
        // Both this name and the finance sort name map to "4".
        if(UiUtils.getString(R.string.plan_name_bid_net).equals(planName)){
            return "4";
        }
        if(UiUtils.getString(R.string.plan_name_dds).equals(planName)){
            return "2";
        }
        if(UiUtils.getString(R.string.plan_insort_aoi).equals(planName)){
            return "5";
        }
        if(UiUtils.getString(R.string.plan_finance_sort).equals(planName)){
            return "4";
        }
        // An unmatched or null name gives "0"; equals is called on the resource string, so null
        // does not throw.
        return "0";
    }
}
