/*
 * Static helpers for offline back-to-warehouse scanning that work on lists of
 * BackWarehouseOfflineBean. They look up repeat scans by waybill number, count or split beans by
 * whether they carry an exception code, insert or replace a newly scanned bean, and batch-mark
 * beans with an ExceptionBean. Most methods change the caller's list in place and return that same
 * list, so the caller and the returned value share one object. Static fields hold the current
 * waybill number and the success, error and cls lists for the whole process; their setters store
 * the given reference as is.
 */
package com.sf.offline.utils;

import android.text.TextUtils;

import com.sf.basebiz.utils.SoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.offline.R;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.bean.ExceptionBean;

import java.util.ArrayList;
import java.util.List;

public class BackWarehouseOfflineUtil {

    private static final int AMOUT_OF_MONEY = 2000;
    /**
     * Threshold for the collect-money voice: only list sizes of 0 or 1 pass the check.
     */
    private static final int LIST_SIZE = 1;

    private BackWarehouseOfflineUtil() {
    }

    /**
     * 是否为待收款的单独提示音
     */
    private static void isPlayCollectMoneyVoice(int listSize, String waybillNo) {
        //如果为待收款添加，那么提醒收款的单独语音
        if (listSize <= LIST_SIZE) {
            // The voice plays only when the scanned number matches the shared currentWaybillNo;
            // TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(waybillNo, currentWaybillNo)) {
                SoundManager.playSoundByMedia(R.raw.collect_money);
            }
        }
    }

    /**
     * Shared, publicly writable waybill number read by the collect-money voice check.
     */
    public static String currentWaybillNo;
    /**
     * 判断运单号是否重复扫描
     */
    public static int isRepeatScanWaybill(String waybillNo, List<BackWarehouseOfflineBean> waybillList) {
        // Returns the index of the first bean with an equal waybill number, or -1 for a null or
        // empty list or no match; for [A, B, A] and "A" the result is 0.
        if (waybillList == null || waybillList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < waybillList.size(); i++) {
            if (TextUtils.equals(waybillNo, waybillList.get(i).waybillNo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取异常个数
     *
     * @param waybillList
     * @return
     */
    public static int getHasExceptCode(List<BackWarehouseOfflineBean> waybillList) {
        int count = 0;
        // A null or empty list yields 0; only beans whose exception code is not blank are counted.
        if (waybillList != null && !waybillList.isEmpty()) {
            for (BackWarehouseOfflineBean bean : waybillList) {
                if (StringUtil.isNotBlank(bean.getExceptionCode())) {
                    count++;
                }
            }
        }
        return count;
    }

    public static List<BackWarehouseOfflineBean> getMarkedList(List<BackWarehouseOfflineBean> waybillList) {
        List<BackWarehouseOfflineBean> markedList = new ArrayList<>();
        if (waybillList != null && !waybillList.isEmpty()) {
            // Iterates the original while removing from a copy, which avoids a
            // ConcurrentModificationException and leaves the caller's list unchanged; the result
            // keeps only beans whose exception code is not empty.
            markedList = new ArrayList<>(waybillList);
            for (BackWarehouseOfflineBean bean : waybillList) {
                if (StringUtil.isTextEmpty(bean.getExceptionCode())) {
                    markedList.remove(bean);
                }
            }
        }
        return markedList;
    }

    /**
     * 根据运单bean 和list返回新的list
     *
     * @param waybillList
     * @param waybill
     * @return
     */
    public static List<BackWarehouseOfflineBean> getAddListByWarehouseBean(List<BackWarehouseOfflineBean> waybillList,
                                                                           BackWarehouseOfflineBean waybill) {
        // Finds the first bean with the same waybill number; the list must not be null.
        int index = -1;
        for (int i = 0; i < waybillList.size(); i++) {
            if (TextUtils.equals(waybillList.get(i).getWaybillNo(), waybill.getWaybillNo())) {
                index = i;
                break;
            }
        }
        //运单号相等，则用新扫描的替换老的
        if (index > -1) {
            waybillList.remove(index);
            waybillList.add(index, waybill);
        } else {
            waybillList.add(0, waybill);
        }
        return waybillList;
    }

    public static List<BackWarehouseOfflineBean> getAddListByWarehouseBean(List<BackWarehouseOfflineBean> waybillList,
                                                                           BackWarehouseOfflineBean waybill, int position) {
        // Behaves the same as the two-argument overload: a matching waybill is replaced in place,
        // otherwise the bean is inserted at index 0.
        int index = -1;
        for (int i = 0; i < waybillList.size(); i++) {
            if (TextUtils.equals(waybillList.get(i).getWaybillNo(), waybill.getWaybillNo())) {
                index = i;
                break;
            }
        }
        //运单号相等，则用新扫描的替换老的
        if (index > -1) {
            waybillList.remove(index);
            waybillList.add(index, waybill);
        } else {
            waybillList.add(0, waybill);
        }
        return waybillList;
    }

    /**
     * Holds a caller-supplied list; the getter returns null until the setter is called.
     */
    private static List<BackWarehouseOfflineBean> successBackList;

    public static List<BackWarehouseOfflineBean> getSuccessBackList() {
        return successBackList;
    }

    public static void setSuccessBackList(List<BackWarehouseOfflineBean> successBackList) {
        BackWarehouseOfflineUtil.successBackList = successBackList;
    }

    //保存已操作的运单号
    private static List<String> errorBackList;

    public static List<String> getErrorBackList() {
        return errorBackList;
    }

    public static void setErrorBackList(List<String> errorBackList) {
        BackWarehouseOfflineUtil.errorBackList = errorBackList;
    }

    /**
     * Holds a caller-supplied list of waybill numbers; the getter returns null until it is set.
     */
    private static List<String> clsBackList;

    public static List<String> getClsBackList() {
        return clsBackList;
    }

    public static void setClsBackList(List<String> clsBackList) {
        BackWarehouseOfflineUtil.clsBackList = clsBackList;
    }

    /**
     * 获取分组list 第一个list 为正常件 第二个list 为异常件
     *
     * @param waybillList
     * @return
     */
    public static List<List<BackWarehouseOfflineBean>> getGroupList(List<BackWarehouseOfflineBean> waybillList) {
        // Returns null for a null list and skips null elements. Empty groups are left out, so
        // index 0 is the exception group when no normal beans exist: [A(exception), B(exception)]
        // gives [[A, B]], while [C, A(exception)] gives [[C], [A]].
        if (waybillList == null) {
            return null;
        }
        List<List<BackWarehouseOfflineBean>> groupList = new ArrayList<>();
        //异常件list
        List<BackWarehouseOfflineBean> exceptionList = new ArrayList<>();
        //普通件list
        List<BackWarehouseOfflineBean> commonList = new ArrayList<>();

        for (int i = 0; i < waybillList.size(); i++) {
            BackWarehouseOfflineBean bean = waybillList.get(i);
            if (bean != null) {
                if (StringUtil.isNotBlank(bean.getExceptionCode())) {//存在异常
                    exceptionList.add(bean);
                } else {//不存在异常
                    commonList.add(bean);
                }

            }
        }
        if (!commonList.isEmpty()) {
            groupList.add(commonList);
        }
        if (!exceptionList.isEmpty()) {
            groupList.add(exceptionList);
        }
        return groupList;
    }

    public static List<BackWarehouseOfflineBean> removeRepeatedWaybill(String waybillNo,
                                                                       List<BackWarehouseOfflineBean> waybillList) {
        if (waybillList == null) {
            return null;
        }
        // Removes only the first bean whose waybill number matches and returns the same list; if
        // nothing matches, the list is returned unchanged; a null list gives null.
        for (int i = 0; i < waybillList.size(); i++) {
            if (TextUtils.equals(waybillNo, waybillList.get(i).getWaybillNo())) {
                waybillList.remove(waybillList.get(i));
                return waybillList;
            }
        }
        return waybillList;
    }

    private static int groupPosition = -1;
    private static int childPosition = -1;

    /**
     * 批量标记
     *
     * @param waybillList 需要标记的list
     * @param markedList  已经标记的list
     * @return 返回已标记的list
     */
    public static List<BackWarehouseOfflineBean> markBatchWaybills(ExceptionBean exceptionType,
                                                                   List<BackWarehouseOfflineBean> waybillList,
                                                                   List<BackWarehouseOfflineBean> markedList) {
        // Returns null for a null waybillList; a null markedList is replaced by a new list, which
        // is what gets returned.
        if (waybillList == null) {
            return null;
        }
        if (markedList == null) {
            markedList = new ArrayList<>();
        }
        boolean flag = false;//为true表示该运单号已存在批量异常件中
        for (int i = 0; i < waybillList.size(); i++) {
            // The flag is reset for each waybill so an earlier match does not carry over.
            flag = false;
            // Marked beans must have non-null waybill numbers, because equals is called on them
            // directly.
            for (BackWarehouseOfflineBean markedBean : markedList) {
                //当前运单已存在于批量异常件中，不再重复添加
                if (markedBean.getWaybillNo().equals(waybillList.get(i).getWaybillNo())) {
                    flag = true;
                }
            }
            //标记不存在的运单
            if (!flag) {
                // The bean is changed in place, so the same object in waybillList now carries the
                // exception fields. Waybills already marked keep their old values: with
                // waybillList [A, B] and markedList [B], only A is marked and the result is [B,
                // A].
                BackWarehouseOfflineBean backWarehouseOfflineBean = waybillList.get(i);//普通 list中的对象
                backWarehouseOfflineBean.setExceptionCode(String.valueOf(exceptionType.getCode()));
                backWarehouseOfflineBean.setExceptionReason(exceptionType.getContent());
                backWarehouseOfflineBean.setTime(String.valueOf(exceptionType.getTime()));
                backWarehouseOfflineBean.setRemark(exceptionType.getReason());
                markedList.add(backWarehouseOfflineBean);//标记异常件的Bean
                flag = false;
            }
        }
        return markedList;
    }

}
