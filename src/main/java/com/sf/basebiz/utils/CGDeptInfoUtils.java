/*
 * Answers whether a department code belongs to the logged-in user's own organisation or to its
 * related organisations, using UserInfo's org code and sub-info string. Related codes are matched
 * by wrapping the code in commas and searching the sub-info text, which therefore needs a comma
 * before and after every entry. The wrapping keeps "12" from matching inside "123". One method
 * instead asks the local database for related codes, and the instance is a lazily created
 * singleton.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.leafnet.dbres.entity.CGDeptInfoEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;

import java.util.ArrayList;
import java.util.List;

public class CGDeptInfoUtils {

    private static CGDeptInfoUtils deptInfoUtils;

    private CGDeptInfoUtils() {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized CGDeptInfoUtils getInstance() {
        if (deptInfoUtils == null) {
            deptInfoUtils = new CGDeptInfoUtils();
        }
        return deptInfoUtils;
    }

    /**
     * 判断派件员运单目的地类型
     * 1、派件网点 --》 true
     * 2、关联网点 --》 true
     * 3、其他网点 --》 false
     */
    public boolean isDestCodeInDept(String destCode) {

        if (TextUtils.isEmpty(destCode)) {
            return false;
        }
        if (TextUtils.equals(UserInfo.getOrgCode(), destCode)) {
            return true;
        }

        // Example: destCode "755A" becomes ",755A,", which matches sub-info ",755A,769B," but not
        // ",1755A,".
        String dest = "," + destCode + ",";
        String deptInfo = UserInfo.getSubInfo();
        if (TextUtils.isEmpty(deptInfo)) {
            return false;
        }
        return deptInfo.contains(dest);
    }

    /**
     * 建包，判断运单目的地类型，两个代码都不能为空
     * 1、派件网点 --》 true
     * 2、关联网点 --》 true
     * 3、其他网点 --》 false
     */
    public boolean isDestCodeInDeptForBuildBag(String rlsDest, String weightType) {

        if(TextUtils.isEmpty(rlsDest)) return false;
        if(TextUtils.isEmpty(weightType)) return false;

        /**
         * 1、派件网点
         * 2、关联网点
         */
        if (TextUtils.equals(UserInfo.getOrgCode(), rlsDest)
                || TextUtils.equals(UserInfo.getOrgCode(), weightType)) {
            return true;
        }

        String rlsDestIfCluster = "," + weightType + ",";

        String rlsDestIfSep = "," + rlsDest + ",";

        String subInfo = UserInfo.getSubInfo();//关联网点

        if (TextUtils.isEmpty(subInfo)) {
            return false;
        }

        return subInfo.contains(rlsDestIfCluster) || subInfo.contains(rlsDestIfSep);
    }

    /**
     * 检查员工和代码是不是本部门或者关联部门
     */
    public boolean checkEmpIsRelateDeptCode(String deptCode) {
        if (TextUtils.isEmpty(deptCode)) {
            return false;
        }
        String mDeptCode = "," + UserInfo.getOrgCode() + ",";
        String expectDesc = "," + deptCode + ",";
        // Wrapping both sides in commas gives the same result as comparing the two codes directly.
        if (mDeptCode.equals(expectDesc)) {
            return true;
        }
        String subInfo = UserInfo.getSubInfo();
        if (TextUtils.isEmpty(subInfo)) {
            return false;
        }
        return subInfo.contains(expectDesc);
    }

    /**
     * 获取关联网点
     */
    public List<String> getRelateDeptCode(String deptCode) {
        List<String> deptList = new ArrayList<>();
        // The comma-wrapped code goes to the DAO query, and each returned entity adds its
        // getDeptInfo value; a null or empty result gives an empty list, not null.
        String dest = "," + deptCode + ",";
        List<CGDeptInfoEntity> deptInfoList = DaoUtils.getCGDpetInfoManager()
                .getDeptInfoByDeptCode(dest);
        if (deptInfoList != null && !deptInfoList.isEmpty()) {
            for (CGDeptInfoEntity deptInfo : deptInfoList) {
                deptList.add(deptInfo.getDeptInfo());
            }
        }
        return deptList;
    }

    /**
     * 是否是关联网点
     */
    public boolean isDestCodeNextToOrgCode(String deptCode) {

        if (TextUtils.isEmpty(deptCode)) {
            return false;
        }

        String deptInfo = "," + deptCode + ",";
        String subInfo = UserInfo.getSubInfo();
        if (TextUtils.isEmpty(subInfo)) {
            return false;
        }

        // Unlike isDestCodeInDept, the user's own org code counts here only if it also appears in
        // sub-info.
        return subInfo.contains(deptInfo);

    }

}
