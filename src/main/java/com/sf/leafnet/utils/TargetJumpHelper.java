/*
 * Turns a launch bundle into an Intent for the requested screen, after saving the bundle's city,
 * org and employee codes and token as the current user. It returns null when the bundle is missing
 * or incomplete. An Intent with an action selects the sort or building-unit screen, and an Intent
 * without an action is returned for the login, inner and unknown targets.
 */
package com.sf.leafnet.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.tencent.mars.xlog.Log;

public class TargetJumpHelper {
    private static final String TAG = "TargetJumpHelper";
    // 登录页
    private final static String TARGET_LOGIN = "login";
    // 主页
    private final static String TARGET_INNER = "inner";
    //楼栋单位
    private final static String TARGET_BUILD_UNIT = "buildUnit";

    // 智能分拣
    private final static String TARGET_INTELLISORT = "intelliSort";

    /**
     * 给定bundle生成intent
     *
     * @param bundle 跳转参数，必须包括"target"
     * @return intent 待跳转意图，可能为null
     */
    public static Intent checkIntent(Bundle bundle) {
        if (bundle == null) {
            Log.e(TAG, "checkIntent : no bundle");
            return null;
        }
        String target = bundle.getString("target");
        String cityCode = bundle.getString("cityCode");
        String orgCode = bundle.getString("orgCode");  //此时只有orgCode,没有deptCode,故而赋值给deptCode
        String empCode = bundle.getString("empCode");
        String token = bundle.getString("token");

        Intent intent = new Intent();

        // An "inner" request with an existing session, meaning all four stored fields are
        // non-blank, returns an empty intent at once. The bundle's credentials are then neither
        // checked nor stored.
        if (TARGET_INNER.equals(target) && StringUtil.isNotBlank(UserInfo.getCityCode()) &&
                StringUtil.isNotBlank(UserInfo.getOrgCode()) && StringUtil.isNotBlank(UserInfo.getEmpCode()) &&
                StringUtil.isNotBlank(UserInfo.getToken())) {
            return intent;
        }

        // Every other path needs all five bundle fields, and a single blank field returns null
        // before any user state changes.
        if (StringUtil.isTextEmpty(target)
                || StringUtil.isTextEmpty(cityCode)
                || StringUtil.isTextEmpty(orgCode)
                || StringUtil.isTextEmpty(empCode)
                || StringUtil.isTextEmpty(token)) {
            Log.e(TAG, "checkIntent : miss bundle");
            return null;
        }

        // A login target returns here, before the stored user is overwritten.
        if (target.equals(TARGET_LOGIN)) {  //终止
            return intent;
        }

        // From this point the bundle's credentials replace the stored session, even when the
        // target later maps to no screen.
        UserInfo.setCityCode(cityCode);
        UserInfo.setOrgCode(orgCode);
        UserInfo.setDeptCode(orgCode);
        UserInfo.setEmpCode(empCode);
        UserInfo.setToken(token);
        try {
            int jumpType = -1;
            // Maps the target string to a number. An unknown target keeps -1, which falls into
            // default together with case 0 and returns an intent with no action.
            switch (target) {
                case TARGET_LOGIN:
                    jumpType = 0;
                    break;
                case TARGET_INTELLISORT:
                    jumpType = 1;
                    break;
                case TARGET_BUILD_UNIT:
                    jumpType = 2;
                    break;
                case TARGET_INNER:
                    jumpType = 3;
                    break;
            }
            switch (jumpType) {
                default:
                case 0:
                    break;
                case 1:
                    // Only the sort target copies the whole bundle into the intent's extras. The
                    // building-unit target instead stores KeyIsBuildUnit as true in preferences
                    // and sets only the action.
                    intent.putExtras(bundle);
                    intent.setAction("com.sf.sort.refactorview.SortActivity");
                    break;
                case 2:
                    PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
                    intent.setAction("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                    break;
                case 3:
                    // 主页
                    break;

            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException" + e);
            return null;
        } catch (Exception ex) {
            Log.e(TAG, "exception: " + ex);
            return null;
        }

        return intent;
    }
}
