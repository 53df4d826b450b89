/*
 * Groups static helpers for the old-network screens. Two of them keep a short recent-input history
 * per key in a private SharedPreferences file, stored as a JSON array string with the newest entry
 * first. The save method reads the history through the getter, edits it and writes it back. The
 * others parse weights, map a weighing-mode label to a list index, convert bag waybills and map
 * carnet image type codes to display labels.
 */
package com.sf.leafnet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightWaybillBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.oldnet.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OldNetUtils {
    private static final String TAG = OldNetUtils.class.getSimpleName();
    private static final String BIG_CUSTOMER_SP_NAME = "big_customer_sp_name";
    public static final String BIG_CUSTOMER_EMP_KEY = "big_customer_emp_key";
    public static final String BIG_CUSTOMER_ORG_CODE_KEY = "big_customer_org_code_key";
    public static final String BIG_CUSTOMER_LINE_CODE_KEY = "big_customer_line_code_key";
    /**
     * Last index chosen by getCurrentSelectItemByMode; reset to 0 at the start of each call.
     */
    public static int mBluetoothIndex = 0;

    /**
     * Returns the stored entries in saved order and skips empty strings; a missing key reads as
     * "[]" and gives an empty list. On malformed JSON the error is logged and the entries parsed
     * before the failure are returned.
     */
    public static LinkedList<String> getBigCustomerHisSet(Context context, String key) {
        LinkedList<String> sets = new LinkedList<>();
        SharedPreferences preferences = context.getSharedPreferences(BIG_CUSTOMER_SP_NAME, Context.MODE_PRIVATE);
        String content = preferences.getString(key, "[]");
        try {
            JSONArray jsonArray = new JSONArray(content);
            if (jsonArray.length() == 0) {
                return sets;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String str = jsonArray.getString(i);
                if (!TextUtils.isEmpty(str)) {
                    sets.add(str);
                }

            }
        } catch (JSONException e) {
            Log.e(TAG, "exception: " + e);
        }
        return sets;
    }

    public static void saveBigCustomerHisSet(Context context, String key, String str) {
        LinkedList<String> sets = getBigCustomerHisSet(context, key);
        if (sets == null) {
            sets = new LinkedList<>();
        }
        // Moving an existing entry to the front keeps duplicates out; for example, saving c into
        // [a,b,c] gives [c,a,b].
        if (sets.contains(str)) {
            sets.remove(str);
        }
        // Caps the history at five: saving f into [a,b,c,d,e] drops e and gives [f,a,b,c,d].
        if (sets.size() == 5) {
            sets.remove(sets.size() - 1);
        }
        sets.add(0, str);
        SharedPreferences preferences = context.getSharedPreferences(BIG_CUSTOMER_SP_NAME, Context.MODE_PRIVATE);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < sets.size(); i++) {
            jsonArray.put(sets.get(i));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, jsonArray.toString()).apply();
    }

    /**
     * Returns true only for a parsable number at or below zero, such as "0", "0.00" or "-1"; blank
     * or non-numeric input such as "abc" returns false.
     */
    public static boolean isZero(final String valueStr) {
        if (StringUtil.isNotBlank(valueStr)) {
            try {
                float value = Float.parseFloat(valueStr);
                if (value <= 0) {
                    return true;
                }
            } catch (Exception ex) {
                Log.e("OldNetLog", "convert value error: " + valueStr
                        + "\n" + "exception: " + ex);
                return false;
            }
        }
        return false;
    }


    /**
     * Matches the mode text against three localized labels in order, so the first contained label
     * wins: bluetooth scale gives 0, stable input gives 1 and flip weight gives 2. Blank or
     * unmatched modes give 0.
     */
    public static int getCurrentSelectItemByMode(final String mode) {
        mBluetoothIndex = 0;
        if (StringUtil.isNotBlank(mode)) {
            if (mode.contains(UiUtils.getString(R.string.bluetooth_scale_title))) {
                mBluetoothIndex = 0;
            } else if (mode.contains(UiUtils.getString(R.string.weighting_stable_input))) {
                mBluetoothIndex = 1;
            } else if (mode.contains(UiUtils.getString(R.string.old_net_flip_weight))) {
                mBluetoothIndex = 2;
            }
        }
        return mBluetoothIndex;
    }

    /**
     * Copies only the waybill number, product name and weight into new objects; a null list gives
     * an empty list.
     */
    public static List<WayBillNoAndWeight> transWaybillsFromBag(List<WeightWaybillBean> list) {
        List<WayBillNoAndWeight> waybills = new ArrayList<>();
        if (list == null){
            return waybills;
        }
        for (WeightWaybillBean bean : list){
            WayBillNoAndWeight waybill = new WayBillNoAndWeight();
            waybill.setWaybillNo(bean.getWaybillNo());
            waybill.setProductName(bean.getProductName());
            waybill.setWeight(bean.getWeight());
            waybills.add(waybill);
        }
        return waybills;
    }

    /**
     * Unknown or null types return an empty string; equals is called on the literal, so a null
     * type is allowed.
     */
    public static String getCarnetUploadTypeName(String type){
        if ("boxing_bill".equals(type)) {
            return UiUtils.getString(R.string.carnet_img_type_boxing_bill);
        } else if ("carnet_bill".equals(type)) {
            return UiUtils.getString(R.string.carnet_img_type_carnet_bill);
        } else if ("contract".equals(type)) {
            return UiUtils.getString(R.string.carnet_img_type_constract);
        } else if ("delegate".equals(type)) {
            return UiUtils.getString(R.string.carnet_img_type_delegate);
        } else if ("invoice".equals(type)) {
            return UiUtils.getString(R.string.carnet_img_type_invoice);
        } else if ("other".equals(type)) {
            return UiUtils.getString(R.string.carnet_img_type_other);
        }
        return "";
    }
}
