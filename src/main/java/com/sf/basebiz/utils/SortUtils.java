/*
 * Holds sorting helpers: cell-type and outlet-type checks based on AoiBean and the user's
 * department property, and a static de-duplicated list of intercepted waybill numbers shared
 * between calls. It also passes the sort-to-cell decision through to SonMotherUtils.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.constant.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SortUtils {

    public static final int CELL_TYPE_SMALL = 0; //小件格口
    public static final int CELL_TYPE_LARGE = 1; //大件格口
    public static final int CELL_TYPE_ALL = 2; //大件+小件格口

    public static final int NET_NORMAL = 0; //普通网点
    public static final int NET_COMPREHENSIVE = 1; //综合件网点
    private static List<String> interceptList;

    /**
     * A null bean counts as not large, and only CELL_TYPE_LARGE matches, so CELL_TYPE_ALL returns
     * false.
     */
    public static boolean isLargePieceSort(AoiBean aoiBean) {
        if (aoiBean == null) {
            return false;
        }
        //根据格口类型判断大件
        return aoiBean.getCellType()
                == CELL_TYPE_LARGE;
    }

    /**
     * 是否是综合件网点
     *
     * @return
     */
    public static boolean isNeedSplitLargeSmallPiece() {
        if (TextUtils.equals(
                com.sf.basebiz.constant.UserInfo.getDeptProperty(),
                "FB04-ZHB")) {
            return true;
        }
        return false;
    }

    /**
     * 综合件网点返回1，否则返回0
     *
     * @return
     */
    public static int getComprehensiveOrNormalNetCode() {
        // Uses the same department-property test as isNeedSplitLargeSmallPiece, so the two always
        // agree.
        if (TextUtils.equals(
                UserInfo.getDeptProperty(),
                "FB04-ZHB")) {
            return NET_COMPREHENSIVE;
        }
        return NET_NORMAL;
    }

    /**
     * The list is created on the first add and keeps each number once, so adding the same number
     * twice leaves one entry.
     */
    public static void addInterceptToList(String waybillNo) {
        if (interceptList == null) {
            interceptList = new ArrayList<>();
        }

        if (!interceptList.contains(waybillNo)) {
            interceptList.add(waybillNo);
        }
    }

    public static void removeInterceptToList(String waybillNo) {
        if (interceptList == null || interceptList.isEmpty()) {
            return;
        }
        // Removes by value through the remove(Object) overload, deleting the matching entry.
        interceptList.remove(waybillNo);
    }

    public static boolean checkScanIsInList(String waybillNo) {
        if (interceptList == null) {
            return false;
        }
        return interceptList.contains(waybillNo);
    }

    public static void clearList() {
        if (interceptList == null) {
            return;
        }
        interceptList.clear();
    }
    /**
     * Depends on the group stored in SonMotherUtils, so it stays false until a group with the
     * autoSort tag has been loaded.
     */
    public static boolean isSubMainToSort(){
        return SonMotherUtils.isSubMainSortToCell();
    }

}
