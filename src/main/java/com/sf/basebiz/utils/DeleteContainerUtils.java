/*
 * Counts the contents of a container for deletion and keeps the last queried container in a static
 * slot. The QueryContainerInfoResp helpers read contentNoList and containerType, treating C1 as a
 * package container and C3 as a cage. getBagCount and getContainerWaybillCount apply the same
 * rules to the packageNoList of a CSContainerResBean. Entries are classified with
 * WayBillUtils.isPackageNo and isWaybillNo, and a null or empty list gives zero counts.
 * setResBean, getResBean and clearData share infoResp, so getResBean returns whatever was stored
 * last until clearData runs.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.rule.WayBillUtils;


public class DeleteContainerUtils {

    /**
     * Static, so it outlives any single call; setResBean keeps the reference it is given.
     */
    private static QueryContainerInfoResp infoResp;

    public static QueryContainerInfoResp getResBean() {
        return infoResp;
    }

    public static void setResBean(QueryContainerInfoResp resp) {
        infoResp = resp;
    }

    /**
     * For C1 every entry counts as a waybill. For C3 entries are split by isPackageNo, and
     * anything that is not a package number counts as a waybill, unlike getWaybillCount, which
     * needs isWaybillNo. Other types give 0. For example, C3 with 2 packages and 5 other entries
     * gives "Packages: 2, waybills: 5".
     */
    public static String getTotalCountTip(QueryContainerInfoResp queryContainerInfoResp) {
        int packageNo = 0;
        int packageCount = 0;
        // A null or empty list leaves both counts at 0, but the string chosen below still depends
        // on the container type.
        if (queryContainerInfoResp.getContentNoList() == null || queryContainerInfoResp.getContentNoList().isEmpty()) {
            packageNo = 0;

        } else if (deleteContainerIsPkg(queryContainerInfoResp)) {
            //集包
            packageNo = queryContainerInfoResp.getContentNoList().size();

        } else if (deleteContainerIsCage(queryContainerInfoResp)) {
            //集笼
            for (String packageNoStr : queryContainerInfoResp.getContentNoList()) {
                if (WayBillUtils.isPackageNo(packageNoStr)) {
                    packageCount++;
                } else {
                    packageNo++;
                }
            }
        }
        String packageNoStr = UiUtils.getString(R.string.delete_container_waybill_count, packageNo);
        // For C3 this replaces the single-count string with the package-and-waybill string; C1 and
        // other types keep the first one. For example, C1 with 4 entries formats the waybill-count
        // string with 4.
        if (deleteContainerIsCage(queryContainerInfoResp)) {
            packageNoStr = UiUtils.getString(R.string.delete_container_pkg_waybill_count, packageCount, packageNo);
        }
        return packageNoStr;
    }


    /**
     * Only C3 containers are counted; C1 and every other type give 0.
     */
    public static int getPkgCount(QueryContainerInfoResp queryContainerInfoResp) {
        int packageCount = 0;
        if (queryContainerInfoResp.getContentNoList() == null || queryContainerInfoResp.getContentNoList().isEmpty()) {

        } else if (deleteContainerIsCage(queryContainerInfoResp)) {

            //集笼
            for (String packageNoStr : queryContainerInfoResp.getContentNoList()) {
                if (WayBillUtils.isPackageNo(packageNoStr)) {
                    packageCount++;
                }
            }
        }
        return packageCount;
    }

    /**
     * Counts isWaybillNo entries for every container type, so in a C3 cage, entries that are
     * neither package nor waybill numbers are left out.
     */
    public static int getWaybillCount(QueryContainerInfoResp queryContainerInfoResp) {
        int packageNo = 0;
        if (queryContainerInfoResp.getContentNoList() == null || queryContainerInfoResp.getContentNoList().isEmpty()) {

        } else  {

            for (String packageNoStr : queryContainerInfoResp.getContentNoList()) {
                if (WayBillUtils.isWaybillNo(packageNoStr)) {
                    packageNo++;
                }
            }
        }
        return packageNo;
    }
    /**
     * Follows the same rule as getPkgCount, but over packageNoList and the container type of a
     * CSContainerResBean.
     */
    public static int getBagCount(CSContainerResBean queryContainerInfoResp) {
        int bagCount = 0;
        if (queryContainerInfoResp.getPackageNoList() == null || queryContainerInfoResp.getPackageNoList().isEmpty()) {

        } else if (TextUtils.equals(queryContainerInfoResp.getContainerType(), "C3")) {

            //集笼
            for (String packageNoStr : queryContainerInfoResp.getPackageNoList()) {
                if (WayBillUtils.isPackageNo(packageNoStr)) {
                    bagCount++;
                }
            }
        }
        return bagCount;
    }

    /**
     * Counts waybill numbers in packageNoList whatever the container type.
     */
    public static int getContainerWaybillCount(CSContainerResBean queryContainerInfoResp) {
        int waybillCount = 0;
        if (queryContainerInfoResp.getPackageNoList() == null || queryContainerInfoResp.getPackageNoList().isEmpty()) {

        } else {
            for (String packageNoStr : queryContainerInfoResp.getPackageNoList()) {
                if (WayBillUtils.isWaybillNo(packageNoStr)) {
                    waybillCount++;
                }
            }
        }
        return waybillCount;
    }

    /**
     * Returns the raw size of contentNoList, with no classification.
     */
    public static int getTotalCount(QueryContainerInfoResp queryContainerInfoResp) {
        int totalCount = 0;
        if (queryContainerInfoResp.getContentNoList() == null || queryContainerInfoResp.getContentNoList().isEmpty()) {

        } else {
            totalCount = queryContainerInfoResp.getContentNoList().size();
        }
        return totalCount;
    }

    public static boolean deleteContainerIsCage(QueryContainerInfoResp queryContainerInfoResp) {
        return TextUtils.equals(queryContainerInfoResp.getContainerType(), "C3");
    }

    public static boolean deleteContainerIsPkg(QueryContainerInfoResp queryContainerInfoResp) {
        return TextUtils.equals(queryContainerInfoResp.getContainerType(), "C1");
    }

    /**
     * True only when the status string equals 100000 exactly; a null status gives false.
     */
    public static boolean deleteContainerStatus(QueryContainerInfoResp queryContainerInfoResp) {
        return TextUtils.equals(queryContainerInfoResp.getStatus(), "100000");
    }

    /**
     * 清空
     */
    public static void clearData() {
        infoResp=null;
    }

}
